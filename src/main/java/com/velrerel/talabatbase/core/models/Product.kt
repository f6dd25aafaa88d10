/*
 * Holds one catalogue or cart product, either filled by Gson from JSON or built by hand from
 * another product shape. The secondary constructors map a FirebaseProduct, a
 * FirebaseMarketPlaceProduct, a DynamicBundleItem, a NewBundleVersion, another Product or a long
 * argument list onto the same fields. The FirebaseProduct and bundle constructors also build one
 * PackingUnit and put it into packingUnits. viewType is returned by getItemType so a multi-item
 * adapter can choose a layout, and the companion gives the grid and horizontal-list values.
 * displayTags decides which of the three tag sources is shown.
 */
package com.velrerel.talabatbase.core.models

import com.chad.library.adapter.base.entity.MultiItemEntity
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.velrerel.basemodule.utility.ProductOutOfStockStatus
import com.velrerel.talabatbase.core.models.bundle.DynamicBundleItem
import com.velrerel.talabatbase.core.models.bundle.NewBundleVersion
import app.settings3.BundleType

@Keep
class Product() : MultiItemEntity, Parcelable {

    @Expose
    @SerializedName("summary_page_image")
    var summaryPageImage: String? = null

    /**
     * Both positions stay -1 unless a constructor or caller sets them; the
     * FirebaseMarketPlaceProduct and bundle constructors set only the selected one, so the old one
     * stays -1 there.
     */
    var selectedPackingUnitPosition: Int = -1
    var oldSelectedPackingUnitPosition: Int = -1

    /**
     * Mapped from "packing_unit_id" and separate from packingUnitId, which comes from "pack_id".
     */
    @Expose
    @SerializedName("packing_unit_id")
    var selectedPackingUnitId: Int? = 0

    @SerializedName("tags")
    var tags: List<Tag>? = emptyList()

    @Expose
    @SerializedName("ignore_products_id")
    var ignoreProductsId: ArrayList<Int> = ArrayList()

    @Expose
    @SerializedName("points_multiplier")
    var pointsMultiplier: Double? = 0.0

    @Expose
    @SerializedName("availability")
    var availability: Boolean = true

    @Expose
    @SerializedName("found")
    var isFound: Boolean = true

    @SerializedName("item_price")
    var itemPrice: String? = ""

    @SerializedName("item_original_price")
    var originalPrice: String? = ""

    @Expose
    @SerializedName("product_tags")
    var skuTags: List<Tag>? = emptyList()

    @Expose
    @SerializedName("amount_sold_last_day")
    var soldAmountByLastDay: Int? = 0

    var bundleId: Int? = 0
    var productOutOfStockStatus: ProductOutOfStockStatus = ProductOutOfStockStatus.InStock

    @Expose
    @SerializedName("id")
    var id: Int? = null

    @Expose
    @SerializedName("name")
    var name: String? = null

    @SerializedName("total_unit_price")
    var totalUnitPrice: Double = 0.0

    @SerializedName("unit_price")
    var unitPrice: Double = 0.0

    @Expose
    @SerializedName("quantity")
    var quantity: Int = 0

    @Expose
    @SerializedName("is_out_of_stock")
    var isOutOfStock: Boolean = false

    @Expose
    @SerializedName("category_id")
    var categoryId: Int? = null

    @Expose
    @SerializedName("brand_id")
    var brandId: Int = 0

    @Expose
    @SerializedName("product_item_count")
    var productCount: Int? = null

    @Expose
    @SerializedName("image")
    var image: String? = null

    /**
     * Gson accepts either "packing_units" or "units" as the key for this list.
     */
    @Expose
    @SerializedName(alternate = ["units"], value = "packing_units")
    var packingUnits: ArrayList<PackingUnit>? = null

    @Expose
    @SerializedName("packing_unit")
    var packingUnit: PackingUnit? = null

    @Expose
    @SerializedName("is_bundle")
    var isBundle: Boolean = false

    @Expose
    @SerializedName("bundle_type")
    var bundleType: Int = 0

    /**
     * Carries no JSON annotation; set by constructors or callers and handed to the adapter through
     * getItemType.
     */
    var viewType: Int = 0

    @Expose
    @SerializedName("defaultUnit")
    var defaultUnit: PackingUnit? = null

    var isMarked: Boolean = false

    @Expose
    @SerializedName("is_bundle_included")
    var isBundleIncluded: Boolean = false

    @Expose
    @SerializedName("recommendation_source")
    var recommendationSource: Int? = null

    @SerializedName("tag")
    var tag: Tag? = null

    @Expose
    @SerializedName("pack_id")
    var packingUnitId: Int = 0

    var reservedQuantity: Int = 0

    @Expose
    @SerializedName("hasReplacement")
    var hasReplacements: Boolean = false

    @Expose
    @SerializedName("sales_order_id")
    var salesOrderId: Int? = null

    @Expose
    @SerializedName("stock")
    var stock: Int? = null

    @SerializedName("packing_unit_name")
    var packingUnitName: String? = null

    @Expose
    @SerializedName("maximum_sales_order")
    var maximumSalesOrder: Int? = null

    @Expose
    @SerializedName("total_price")
    var totalPrice: Double = 0.0

    @Expose
    @SerializedName("is_product_quantity_capped")
    var isProductQuantityCapped: Boolean = false

    @Expose
    @SerializedName("product_quantity_cap")
    var productQuantityCap: Int = 0

    /**
     * Layout selection in the adapter follows viewType, so a copy made with the (Product,
     * viewType) constructor can show the same product in another layout.
     */
    override fun getItemType(): Int = viewType

    /**
     * Priority is skuTags when non-empty, then the single tag wrapped in a list, then tags; for
     * example, null skuTags and a null tag return tags. tag!! leans on the check just before it,
     * because a mutable var cannot be smart-cast.
     */
    val displayTags: List<Tag>?
        get() = if (!skuTags.isNullOrEmpty()) skuTags
        else if (tag != null) listOf(tag!!)
        else tags


    /**
     * A null totalUnitPrice from the source becomes 0.0; fields the source does not supply keep
     * their defaults.
     */
    constructor(firebaseProduct: FirebaseProduct) : this() {

        id = firebaseProduct.id
        name = firebaseProduct.name
        totalUnitPrice = firebaseProduct.totalUnitPrice ?: 0.0

        productCount = firebaseProduct.quantity

        if (firebaseProduct.image != null) {
            image = firebaseProduct.image
        }

        // The list is created before the unit is built, so packingUnits?.add further down has a
        // list to append to; it ends with one entry, the same object that is stored in
        // packingUnit.
        packingUnits = ArrayList()
        // quantity and productCount both take the entry's quantity, and the rebuilt unit's
        // purchasedItemCount does too.
        quantity = firebaseProduct.quantity

        val packingUnit = PackingUnit().apply {
            id = firebaseProduct.unitId
            name = firebaseProduct.unitName
            itemPrice = firebaseProduct.unitPrice
            originalPrice = firebaseProduct.originalPrice
            purchasedItemCount = firebaseProduct.quantity
            maximumAvailableQuantity = firebaseProduct.maximumAvailableQuantity
        }

        this.packingUnit = packingUnit
        selectedPackingUnitId = firebaseProduct.unitId

        categoryId = firebaseProduct.categoryId
        packingUnits?.add(packingUnit)
        // Both positions start equal, so the old and the selected position agree until a caller
        // changes the selection.
        selectedPackingUnitPosition = firebaseProduct.selectedPackingUnitPosition
        oldSelectedPackingUnitPosition = firebaseProduct.selectedPackingUnitPosition
        brandId = firebaseProduct.brandId
        isBundle = firebaseProduct.bundleCheck
        bundleType = firebaseProduct.bundleType
        availability = true
        isOutOfStock = firebaseProduct.outOfStock
        pointsMultiplier = firebaseProduct.pointsMultiplier

        // dynamic bundles are identified by their bundle id
        if (firebaseProduct.bundleCheck && (firebaseProduct.bundleType == BundleType.DYNAMIC.code))
            // This runs after id was set from firebaseProduct.id at the top, so for the matching
            // bundle case the bundle id replaces it.
            id = firebaseProduct.bundleId

    }

    /**
     * No packing unit is built here, so packingUnits and packingUnit stay null and
     * oldSelectedPackingUnitPosition stays -1.
     */
    constructor(firebaseProduct: FirebaseMarketPlaceProduct) : this() {

        id = firebaseProduct.getId()
        name = firebaseProduct.getName()
        totalUnitPrice = firebaseProduct.getTotalUnitPrice() ?: 0.0
        unitPrice = firebaseProduct.getUnitPrice() ?: 0.0

        quantity = firebaseProduct.getQuantity()

        selectedPackingUnitId = firebaseProduct.getUnitId()
        isOutOfStock = firebaseProduct.isOutOfStock

        categoryId = firebaseProduct.getCategoryId()

        selectedPackingUnitPosition = firebaseProduct.getSelectedPackingUnitPosition()

        brandId = firebaseProduct.getBrandId()
    }

    /**
     * The name comes from bundleNameAr, and a null bundlePrice becomes 0.0 for both totalUnitPrice
     * and the unit's prices.
     */
    constructor(bundle: DynamicBundleItem) : this() {
        this.id = bundle.bundleId
        this.name = bundle.bundleNameAr
        totalUnitPrice = bundle.bundlePrice?.toDouble() ?: 0.0

        productCount = 1

        image = bundle.bundleImage

        packingUnits = ArrayList()
        quantity = 1

        // The single unit has id 0 and an empty name, is priced at the bundle price with one
        // purchased item, and its maximum falls back to 0 when maximumOrdersQty is null.
        val packingUnit = PackingUnit().apply {
            id = 0
            name = ""
            itemPrice = (bundle.bundlePrice?.toDouble() ?: 0.0)
            originalPrice = (bundle.bundlePrice?.toDouble() ?: 0.0)
            purchasedItemCount = 1
            maximumAvailableQuantity = bundle.maximumOrdersQty ?: 0
        }

        categoryId = 0
        this.packingUnits?.add(packingUnit)
        selectedPackingUnitPosition = 0
        brandId = 0
        isBundle = true
        // Set to 2, the same value the NewBundleVersion constructor uses, together with isBundle =
        // true.
        bundleType = 2
    }

    /**
     * productCount, quantity and the unit's purchasedItemCount all take bundle.quantity, and the
     * unit's maximum takes bundle.stock.
     */
    constructor(bundle: NewBundleVersion) : this() {
        this.id = bundle.bundleId
        this.name = bundle.bundleName
        totalUnitPrice = bundle.bundlePrice ?: 0.0

        productCount = bundle.quantity

        image = bundle.bundleImage

        packingUnits = ArrayList()
        quantity = bundle.quantity

        // Unlike the DynamicBundleItem constructor, the unit's originalPrice is not set here.
        val packingUnit = PackingUnit().apply {
            id = 0
            name = ""
            itemPrice = bundle.bundlePrice ?: 0.0
            purchasedItemCount = bundle.quantity
            maximumAvailableQuantity = bundle.stock

        }

        categoryId = 0
        // The !! is applied to the list assigned a few lines above, so it is non-null at this
        // point.
        this.packingUnits!!.add(packingUnit)
        selectedPackingUnitPosition = 0
        brandId = 0
        isBundle = true
        bundleType = 2
    }

    /**
     * Copies a selected subset of fields; packingUnit, totalPrice, stock, maximumSalesOrder,
     * salesOrderId, hasReplacements, ignoreProductsId and the price strings keep their defaults.
     */
    constructor(product: Product, viewType: Int) : this() {
        image = product.image
        categoryId = product.categoryId
        quantity = product.quantity
        name = product.name
        id = product.id
        // The same ArrayList object is assigned, so adding to or removing from the copy's
        // packingUnits also changes the source product's list; tags, skuTags and defaultUnit are
        // shared the same way.
        packingUnits = product.packingUnits
        tags = product.tags
        this.viewType = viewType
        selectedPackingUnitPosition = product.selectedPackingUnitPosition
        // Takes the source's current selected position, not its oldSelectedPackingUnitPosition.
        oldSelectedPackingUnitPosition = product.selectedPackingUnitPosition
        totalUnitPrice = product.totalUnitPrice
        brandId = product.brandId
        isBundle = product.isBundle
        bundleType = product.bundleType
        defaultUnit = product.defaultUnit
        isMarked = product.isMarked
        availability = product.availability
        isOutOfStock = product.isOutOfStock
        pointsMultiplier = product.pointsMultiplier
        isBundleIncluded = product.isBundleIncluded
        recommendationSource = product.recommendationSource
        tag = product.tag
        unitPrice = product.unitPrice
        selectedPackingUnitId = product.selectedPackingUnitId
        packingUnitId = product.packingUnitId
        reservedQuantity = product.reservedQuantity
        soldAmountByLastDay = product.soldAmountByLastDay
        skuTags = product.skuTags
    }

    /**
     * Callers that omit the last three arguments get null for soldAmountByLastDay, skuTags and
     * originalPrice, not the field defaults of 0, an empty list and "".
     */
    constructor(
            id: Int?,
            image: String?,
            categoryId: Int?,
            brandId: Int,
            quantity: Int,
            name: String?,
            packingUnit: PackingUnit?,
            packingUnits: ArrayList<PackingUnit>?,
            totalPrice: Double,
            productCount: Int?,
            maximumSalesOrder: Int?,
            selectedPackingUnitPosition: Int,
            unitPrice: Double,
            totalUnitPrice: Double,
            packingUnitName: String?,
            packingUnitId: Int,
            stock: Int?,
            tags: List<Tag>?,
            ignoreProductsId: ArrayList<Int>,
            bundle: Boolean,
            bundleType: Int,
            hasReplacements: Boolean,
            defaultUnit: PackingUnit?,
            viewType: Int,
            salesOrderId: Int?,
            outOfStock: Boolean,
            isProductQuantityCapped: Boolean,
            productQuantityCap: Int,
            availability: Boolean,
            isBundleIncluded: Boolean,
            reservedQuantity: Int,
            soldAmountByLastDay: Int? = null,
            skuTags: List<Tag>? = null,
            orignalPrice: String? = null,
    ) : this() {
        this.id = id
        isBundle = bundle
        this.bundleType = bundleType
        this.productCount = productCount
        this.categoryId = categoryId
        this.defaultUnit = defaultUnit
        this.hasReplacements = hasReplacements
        this.viewType = viewType
        this.salesOrderId = salesOrderId
        isOutOfStock = outOfStock
        pointsMultiplier = pointsMultiplier
        this.ignoreProductsId = ignoreProductsId
        this.tags = tags
        this.stock = stock
        this.packingUnit = packingUnit
        this.unitPrice = unitPrice
        this.packingUnitId = packingUnitId
        this.packingUnitName = packingUnitName
        this.totalUnitPrice = totalUnitPrice
        this.selectedPackingUnitPosition = selectedPackingUnitPosition
        // Starts the old position equal to the selected one, as the FirebaseProduct constructor
        // does.
        oldSelectedPackingUnitPosition = selectedPackingUnitPosition
        this.maximumSalesOrder = maximumSalesOrder
        this.image = image
        this.brandId = brandId
        this.quantity = quantity
        this.name = name
        this.totalPrice = totalPrice
        this.packingUnits = packingUnits
        this.isProductQuantityCapped = isProductQuantityCapped
        this.productQuantityCap = productQuantityCap
        this.availability = availability
        this.isBundleIncluded = isBundleIncluded
        this.reservedQuantity = reservedQuantity
        this.skuTags = skuTags
        this.soldAmountByLastDay = soldAmountByLastDay
        originalPrice = orignalPrice
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Product>
                = ProductCreator()
        /**
         * These two values are what viewType holds for the grid and horizontal-list layouts, and
         * getItemType returns them to the adapter.
         */
        private const val TYPE_GRID = 1
        private const val TYPE_LINEAR_HORIZONTAL = 2

        fun getTypeGrid(): Int {
            return TYPE_GRID
        }

        fun getTypeLinearHorizontal(): Int {
            return TYPE_LINEAR_HORIZONTAL
        }

        /** View type of the per-packing-unit copies that splitByPackingUnit makes. */
        const val PRODUCT_UNKNOWN_INDEX = -1

        /**
         * Returns the grid value, the same as gridViewType.
         */
        fun defaultViewType(): Int = TYPE_GRID

        fun gridViewType(): Int = TYPE_GRID

        fun listViewType(): Int = TYPE_LINEAR_HORIZONTAL
    }

    override fun writeToParcel(dest: Parcel, flags: Int)=dest.writeInt(1)
    override fun describeContents()=0
    class ProductCreator : Parcelable.Creator<Product> {
        override fun createFromParcel(parcel: Parcel): Product {
            parcel.readInt()
            return Product()
        }
        override fun newArray(size: Int) = arrayOfNulls<Product>(size)
    }
}
