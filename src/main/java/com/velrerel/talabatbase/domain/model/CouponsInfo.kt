/*
 * Holds a cart's coupon state as a Parcelable value. Its eight fields are written and read by hand
 * in one fixed order, so it can travel inside a Bundle or Intent.
 */
package com.velrerel.talabatbase.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CouponsInfo constructor(
    val selectedCouponId: Int,
    val couponWarning: String,
    val couponWarningDetails: String,
    val totalPriceBeforeCoupon: Double,
    val isCouponChangeAllowed: Boolean,
    val couponOfferName: String,
    val offerDiscount: Double,
    val showOnlySelectedCoupon: Boolean
) : Parcelable {

    /**
     * This field order is the wire format: createFromParcel reads the same sequence, so adding or
     * reordering a field means changing both methods.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(selectedCouponId)
        dest.writeString(couponWarning)
        dest.writeString(couponWarningDetails)
        dest.writeDouble(totalPriceBeforeCoupon)
        // Booleans are written as ints, 1 for true and 0 for false; the reader treats any non-zero
        // value as true.
        dest.writeInt(if (isCouponChangeAllowed) 1 else 0)
        dest.writeString(couponOfferName)
        dest.writeDouble(offerDiscount)
        dest.writeInt(if (showOnlySelectedCoupon) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CouponsInfo> = object : Parcelable.Creator<CouponsInfo> {
            override fun createFromParcel(parcel: Parcel): CouponsInfo {
                // The !! on each readString holds only because the writer stores non-null strings
                // there; a parcel carrying null in those slots would throw.
                return CouponsInfo(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<CouponsInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
