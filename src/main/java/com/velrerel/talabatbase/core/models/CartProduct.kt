/*
 * Cart product record that Gson fills from JSON by the names in @SerializedName, that sits as a
 * childless node in a tree adapter, and that can be written to and rebuilt from an Android Parcel.
 * writeToParcel writes fields in constructor parameter order, and createFromParcel reads them back
 * positionally in that same order. Any field added, removed or reordered must change both sides
 * and the constructor together, or every value after it is read from the wrong slot.
 */
package com.velrerel.talabatbase.core.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.chad.library.adapter.base.entity.node.BaseNode

@Keep
data class CartProduct(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("image")
    var image: String? = null,
    @SerializedName("category_id")
    var categoryId: Int? = null,
    @SerializedName("brand_id")
    var brandId: Int = 0,
    @SerializedName("quantity")
    var quantity: Int = 0,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("packing_unit")
    var packingUnit: PackingUnit? = null,
    @SerializedName(
        value = "packing_units",
        alternate = ["units"]
    )
    var packingUnits: ArrayList<PackingUnit>? = null,
    @SerializedName("total_price")
    var totalPrice: Double = 0.0,
    @SerializedName("product_item_count")
    var productCount: Int? = null,
    @SerializedName("maximum_sales_order")
    var maximumSalesOrder: Int? = null,
    var selectedPackingUnitPosition: Int = -1,
    @SerializedName("unit_price")
    var unitPrice: Double = 0.0,
    @SerializedName("total_unit_price")
    var totalUnitPrice: Double = 0.0,
    @SerializedName("packing_unit_name")
    var packingUnitName: String? = null,
    @SerializedName("pack_id")
    var packingUnitId: Int = 0,
    @SerializedName("stock")
    var stock: Int? = null,
    @SerializedName("tags")
    var tags: List<Tag>? = listOf(),
    @SerializedName("ignore_products_id")
    var ignoreProductsId: ArrayList<Int> = arrayListOf(),
    @SerializedName("is_bundle")
    var isBundle: Boolean = false,
    @SerializedName("bundle_type")
    var bundleType: Int = 0,
    @SerializedName("hasReplacement")
    var hasReplacements: Boolean = false,
    @SerializedName("defaultUnit")
    var defaultUnit: PackingUnit? = null,
    var viewType: Int = 0,
    @SerializedName("sales_order_id")
    var salesOrderId: Int? = null,
    @SerializedName("is_out_of_stock")
    var isOutOfStock: Boolean = false,
    @SerializedName("points_multiplier")
    var pointsMultiplier: Double? = 0.0,
    @SerializedName("is_product_quantity_capped")
    var isProductQuantityCapped: Boolean = false,
    @SerializedName("product_quantity_cap")
    var productQuantityCap: Int = 0,
    var isOfferExclusion: Boolean = false,
    @SerializedName("is_product_price_changed")
    var isProductPriceChanged: Boolean = false,
    @SerializedName("availability")
    var availability: Boolean = false,
    @SerializedName("is_bundle_included")
    var isBundleIncluded: Boolean = false,
    val hasCytaVia: Boolean? = null,
    val reservedQuantity: Int = 0,
) : BaseNode(), Parcelable {

    // Returning null makes this node a leaf, so the adapter has nothing to expand beneath it.
    override fun getChildNode(): MutableList<BaseNode>? {
        return null
    }

    // Zero means the parcel carries no file descriptors.
    override fun describeContents(): Int = 0

    // Nullable values are written after a 1/0 presence flag.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // The flag is read back first, and the value is read only when the flag is 1.
            writeInt(if (id != null) 1 else 0)
            if (id != null)
                writeInt(id!!)
            writeString(this@CartProduct.image)
            if (categoryId != null) {
                writeInt(1)
                writeInt(categoryId!!)
            } else writeInt(0)
            writeInt(brandId)
            writeInt(quantity)
            writeString(name)
            if (packingUnit != null) {
                writeInt(1)
                // The unit writes itself inline, so its layout must match what PackingUnit.CREATOR
                // reads back in createFromParcel.
                packingUnit!!.writeToParcel(parcel, flags)
            } else
                writeInt(0)
            // A flag, then a count, then each element keeps null apart from empty. Two units give
            // 1, 2, unit, unit. An empty list gives 1, 0. Null gives a single 0.
            if (packingUnits != null) {
                writeInt(1)
                writeInt(packingUnits!!.size)
                packingUnits!!.forEach {
                    it.writeToParcel(parcel, flags)
                }
            } else writeInt(0)
            writeDouble(totalPrice)
            if (productCount != null) {
                writeInt(1)
                writeInt(productCount!!)
            } else writeInt(0)
            if (maximumSalesOrder != null) {
                writeInt(1)
                writeInt(maximumSalesOrder!!)
            } else writeInt(0)
            // The value -1 is written as is, so the default survives the round trip.
            writeInt(selectedPackingUnitPosition)
            writeDouble(unitPrice)
            writeDouble(totalUnitPrice)
            writeString(packingUnitName)
            writeInt(packingUnitId)
            if (stock != null) {
                writeInt(1)
                writeInt(stock!!)
            } else writeInt(0)
            if (tags != null) {
                // The tag list uses the same flag, count and elements layout as packingUnits, with
                // each Tag writing itself.
                tags?.let {
                    writeInt(1)
                    writeInt(it.size)
                    it.forEach {
                        it.writeToParcel(parcel, flags)
                    }
                }
            } else writeInt(0)
            // This list is non-null, so it gets no flag, only a count and then the values. For
            // example [4, 9] is written as 2, 4, 9.
            writeInt(ignoreProductsId.size)
            ignoreProductsId.forEach {
                writeInt(it)
            }
            writeInt(if (isBundle) 1 else 0)
            writeInt(bundleType)
            writeInt(if (hasReplacements) 1 else 0)

            // The elvis branch runs only when defaultUnit is null, so exactly one flag is written
            // either way.
            defaultUnit?.let {
                writeInt(1)
                it.writeToParcel(parcel, flags)
            } ?: writeInt(0)

            writeInt(viewType)

            salesOrderId?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)

            writeInt(if (isOutOfStock) 1 else 0)

            // A null multiplier writes only the 0 flag. A present one writes 1 and then a double,
            // which the reader reads with readDouble.
            pointsMultiplier?.let {
                writeInt(1)
                writeDouble(it)
            } ?: writeInt(0)

            writeInt(if (isProductQuantityCapped) 1 else 0)
            writeInt(productQuantityCap)

            writeInt(if (isOfferExclusion) 1 else 0)
            writeInt(if (isProductPriceChanged) 1 else 0)
            writeInt(if (availability) 1 else 0)
            writeInt(if (isBundleIncluded) 1 else 0)
            // This Boolean has three states. Null gives 0, true gives 1 then 1, and false gives 1
            // then 0.
            hasCytaVia?.let {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            } ?: writeInt(0)
            writeInt(reservedQuantity)
        }
    }

    // Naming the companion CREATOR exposes the static CREATOR field that Android looks up to
    // rebuild parcelled objects.
    companion object CREATOR : Parcelable.Creator<CartProduct> {
        override fun createFromParcel(parcel: Parcel): CartProduct {
            // Kotlin evaluates arguments left to right, so each read takes the next value in
            // writer order. When a flag is 0, the if-branch skips the value read, which matches
            // the writer leaving the value out.
            return CartProduct(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else PackingUnit.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else {
                    // The count is read only after a flag of 1 and is also used as the list's
                    // initial capacity.
                    val size = parcel.readInt()
                    ArrayList<PackingUnit>(size).apply {
                        repeat(size) { add(PackingUnit.CREATOR.createFromParcel(parcel)) }
                    }
                },
                parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else {
                    // This is the tag count, written by writeToParcel straight after the tag
                    // presence flag.
                    val size = parcel.readInt()
                    ArrayList<Tag>(size).apply {
                        // Tag is called directly rather than through a CREATOR property, so its
                        // companion must be the creator.
                        repeat(size) { add(Tag.createFromParcel(parcel)) }
                    }
                },
                parcel.readInt().let { size ->
                    ArrayList<Int>(size).apply {
                        // This has no presence flag, because ignoreProductsId is never null when
                        // written.
                        repeat(size) { add(parcel.readInt()) }
                    }
                },
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else PackingUnit.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readInt()
            )
        }

        /**
         * Android uses this to allocate typed arrays when it reads parcelled arrays of
         * CartProduct. Every slot starts as null.
         */
        override fun newArray(size: Int): Array<CartProduct?> {
            return arrayOfNulls(size)
        }
    }

}
