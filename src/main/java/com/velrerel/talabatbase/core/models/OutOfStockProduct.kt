/*
 * Describes a product with its availability, packing unit, prices, discount tiers and an upcoming
 * price time string, mapped from JSON by Gson and passed between Android components as a
 * Parcelable. writeToParcel writes the fields in declaration order, and ProductParcelCreator reads
 * them back in that same order. Adding, removing or reordering a field therefore needs matching
 * edits in both. Nested DiscountTier objects use DiscountTier's own writeToParcel and CREATOR, and
 * OutOfStockPriceChangeItem relies on this class in the same way for its list.
 */
package com.velrerel.talabatbase.core.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OutOfStockProduct(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("image")
    val image: String,
    @SerializedName("bundle_type")
    val bundleType: Int,
    @SerializedName("available")
    val available: Int,
    @SerializedName("packing_unit_id")
    val packingUnitId: Int?,
    @SerializedName("item_price")
    val itemPrice: Double?,
    @SerializedName("old_price")
    val oldPrice: Double?,
    @SerializedName("packing_unit_name")
    val packingUnitName: String?,
    @SerializedName("original_price")
    val originalPrice: Double?,
    @SerializedName("discounts_tiers")
    val discountsTiers: ArrayList<DiscountTier>,
    @SerializedName("upcoming_price_at")
    val upcomingPriceAt: String? = null,
) : Parcelable {
    class ProductParcelCreator : Parcelable.Creator<OutOfStockProduct> {
        override fun createFromParcel(parcel: Parcel): OutOfStockProduct {
            // The arguments are named, but Kotlin evaluates them in the order written, so this
            // order is the read order and must match writeToParcel.
            return OutOfStockProduct(
                id = parcel.readInt(),
                name = parcel.readString()!!,
                image = parcel.readString()!!,
                bundleType = parcel.readInt(),
                available = parcel.readInt(),
                packingUnitId = if (parcel.readInt() == 0) null else parcel.readInt(),
                itemPrice = if (parcel.readInt() == 0) null else parcel.readDouble(),
                oldPrice = if (parcel.readInt() == 0) null else parcel.readDouble(),
                packingUnitName = parcel.readString(),
                originalPrice = if (parcel.readInt() == 0) null else parcel.readDouble(),
                discountsTiers = parcel.let {
                    // This is the count written by writeToParcel. A count of 0 gives an empty
                    // list, and the loop does not run.
                    val size = it.readInt()
                    val tempDiscountTiers = ArrayList<DiscountTier>(size)
                    for (i in 0 until size) {
                        tempDiscountTiers += DiscountTier.CREATOR.createFromParcel(
                            it
                        )
                    }
                    tempDiscountTiers
                },
                upcomingPriceAt = parcel.readString()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<OutOfStockProduct>(size)
    }


    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeInt(this.id)
        dest.writeString(this.name)
        dest.writeString(this.image)
        dest.writeInt(this.bundleType)
        dest.writeInt(this.available)
        // Nullable numbers are preceded by a flag: 0 for null, 1 for a present value
        if (this.packingUnitId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.packingUnitId)
        }
        if (this.itemPrice == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(this.itemPrice)
        }
        if (this.oldPrice == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(this.oldPrice)
        }
        // Written unflagged between oldPrice and originalPrice, matching the creator's order.
        dest.writeString(this.packingUnitName)
        if (this.originalPrice == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(this.originalPrice)
        }
        // The size goes first so the creator knows how many tiers to rebuild before reading
        // upcomingPriceAt.
        dest.writeInt(this.discountsTiers.size)
        this.discountsTiers.forEach { discountsTier ->
            discountsTier.writeToParcel(
                dest,
                flags
            )
        }

        dest.writeString(this.upcomingPriceAt)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OutOfStockProduct> = ProductParcelCreator()
    }
}
