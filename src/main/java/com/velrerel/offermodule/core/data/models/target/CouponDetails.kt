/*
 * Holds coupon details from JSON, including an optional list of CouponInfo, and flattens them into
 * a parcel as four strings followed by the list, encoded as a presence flag, its size and each
 * item's own fields. The parcel constructor reads exactly this sequence, so the two must change
 * together.
 */
package com.velrerel.offermodule.core.data.models.target

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 *
 * @property expirationDate String?
 * @property marketType String?
 * @property channel String?
 * @property message String?
 * @property coupons List<CouponInfo>?
 */
@Keep
data class CouponDetails(
    @SerializedName("expiration_date")
    val expirationDate: String? = null,
    @SerializedName("market_type")
    val marketType: String? = null,
    val channel: String? = null,
    val message: String? = null,
    val coupons: List<CouponInfo>? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        // presence flag (0 = null), then size, then each item
        if (parcel.readInt() == 0) null else List(parcel.readInt()) { CouponInfo.CREATOR.createFromParcel(parcel) }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(expirationDate)
        parcel.writeString(marketType)
        parcel.writeString(channel)
        parcel.writeString(message)
        // The local copy lets the null check smart-cast the property for the loop below.
        val coupons = coupons
        if (coupons == null) {
            parcel.writeInt(0)
        } else {
            // An empty list writes 1 then 0 and reads back as an empty list, not null; two coupons
            // write 1, 2, then four strings.
            parcel.writeInt(1)
            parcel.writeInt(coupons.size)
            for (info in coupons) {
                info.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CouponDetails> {
        override fun createFromParcel(parcel: Parcel): CouponDetails {
            return CouponDetails(parcel)
        }

        override fun newArray(size: Int): Array<CouponDetails?> {
            return arrayOfNulls(size)
        }
    }
}
