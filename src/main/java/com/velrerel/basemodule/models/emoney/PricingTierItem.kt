/*
 * One pricing tier from JSON: a title plus a flat value and a percentage value, each with its own
 * description. The tier parcels its five fields in a fixed order, and PaymentPolicyResponse relies
 * on that order for its lists.
 */
package com.velrerel.basemodule.models.emoney

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class PricingTierItem(
    @SerializedName("title")
    val title: String?,
    @SerializedName("flatValue")
    val flatValue: Double,
    @SerializedName("flatDescription")
    val flatDescription: String?,
    @SerializedName("percentageValue")
    val percentageValue: Double,
    @SerializedName("percentageDescription")
    val percentageDescription: String?
) : Parcelable {
    /**
     * Reads must match the order in writeToParcel: string, double, string, double, string.
     * Nullable strings need no flag because writeString and readString keep null. The doubles are
     * never null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readDouble(),
        parcel.readString(),
        parcel.readDouble(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeDouble(flatValue)
        parcel.writeString(flatDescription)
        parcel.writeDouble(percentageValue)
        parcel.writeString(percentageDescription)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PricingTierItem> {
        override fun createFromParcel(parcel: Parcel): PricingTierItem {
            return PricingTierItem(parcel)
        }

        override fun newArray(size: Int): Array<PricingTierItem?> {
            return arrayOfNulls(size)
        }
    }
}
