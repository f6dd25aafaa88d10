/*
 * Maps a record of IDs, prices, counts, stock limits and timestamps to and from JSON by Gson's
 * serialized names, and passes it between Android components as a Parcelable. writeToParcel lays
 * the fields out in one fixed order, the Parcel constructor reads them back in that order, and
 * CREATOR is what the framework calls to rebuild an instance.
 */
package com.velrerel.talabatbase.core.models

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Stock(
    @SerializedName("sales_cart_id") var salesCartId: Int? = null,
    @SerializedName("product_id") var productId: Int? = null,
    @SerializedName("item_price") var itemPrice: Double = 0.0,
    @SerializedName("purchased_item_count") var purchasedItemCount: Int? = null,
    @SerializedName("total_price") var totalPrice: Double = 0.0,
    @SerializedName("shipping_status_id") var shippingStatusId: Int? = null,
    @SerializedName("packing_unit_id") var packingUnitId: Int? = null,
    @SerializedName("created_at") var createdAt: String? = null,
    @SerializedName("updated_at") var updatedAt: String? = null,
    @SerializedName("sales_price") var salesPrice: Double = 0.0,
    @SerializedName("maximum_sales_order") val maximumSalesOrder: Int = 0,
    @SerializedName("available_stock") val availableStock: Int = 0,
    @SerializedName("item_original_price") val originalPrice: Double? = null,
) : Parcelable {
    /**
     * Must read exactly what writeToParcel wrote, field by field; each nullable number first reads
     * a flag int and reads the value only when the flag is nonzero, so a null salesCartId takes
     * one int and a present one takes two.
     */
    constructor(src: Parcel) : this(
        salesCartId = if (src.readInt() != 0) src.readInt() else null,
        productId = if (src.readInt() != 0) src.readInt() else null,
        itemPrice = src.readDouble(),
        purchasedItemCount = if (src.readInt() != 0) src.readInt() else null,
        totalPrice = src.readDouble(),
        shippingStatusId = if (src.readInt() != 0) src.readInt() else null,
        packingUnitId = if (src.readInt() != 0) src.readInt() else null,
        createdAt = src.readString(),
        updatedAt = src.readString(),
        salesPrice = src.readDouble(),
        maximumSalesOrder = src.readInt(),
        availableStock = src.readInt(),
        originalPrice = if (src.readInt() != 0) src.readDouble() else null,
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Example: salesCartId 7 writes 1 then 7, while null writes only 0; run returns the
        // non-null Unit of writeInt, so the elvis branch runs only for null.
        salesCartId?.run {
            dest.writeInt(1)
            dest.writeInt(this)
        } ?: dest.writeInt(0)
        productId?.run {
            dest.writeInt(1)
            dest.writeInt(this)
        } ?: dest.writeInt(0)
        dest.writeDouble(itemPrice)
        purchasedItemCount?.run {
            dest.writeInt(1)
            dest.writeInt(this)
        } ?: dest.writeInt(0)
        dest.writeDouble(totalPrice)
        shippingStatusId?.run {
            dest.writeInt(1)
            dest.writeInt(this)
        } ?: dest.writeInt(0)
        packingUnitId?.run {
            dest.writeInt(1)
            dest.writeInt(this)
        } ?: dest.writeInt(0)
        // writeString and readString carry null themselves, so the strings need no presence flag.
        dest.writeString(createdAt)
        dest.writeString(updatedAt)
        dest.writeDouble(salesPrice)
        dest.writeInt(maximumSalesOrder)
        dest.writeInt(availableStock)
        originalPrice?.run {
            dest.writeInt(1)
            dest.writeDouble(this)
        } ?: dest.writeInt(0)
    }

    companion object CREATOR : Creator<Stock> {
        override fun createFromParcel(source: Parcel): Stock = Stock(source)

        override fun newArray(size: Int): Array<Stock?> {
            return Array(size) {null}
        }

    }
}
