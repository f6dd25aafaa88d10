/*
 * Holds a coupon's market type and total, both kept as strings. It is parceled on its own or as an
 * item inside CouponDetails, which calls writeToParcel and CREATOR directly with no header per
 * item.
 */
package com.velrerel.offermodule.core.data.models.target

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 *
 * @property marketType String?
 * @property total String?
 */
@Keep
data class CouponInfo(
    @SerializedName("market_type")
    val marketType: String? = null,
    val total: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * The order here must match the constructor's reads, since CouponDetails packs items back to
     * back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(marketType)
        parcel.writeString(total)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CouponInfo> {
        override fun createFromParcel(parcel: Parcel): CouponInfo {
            return CouponInfo(parcel)
        }

        override fun newArray(size: Int): Array<CouponInfo?> {
            return arrayOfNulls(size)
        }
    }
}
