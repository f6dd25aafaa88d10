/*
 * Holds a coupon's branding (a logo, a color, brand logo URLs and a details text), filled from
 * JSON through the serialized names and passed between Android components as a Parcelable.
 */
package com.velrerel.basemodule.models.coupon

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BrandedCouponDetails(
    @SerializedName("logo")
    val logo: String? = null,

    @SerializedName("color")
    val color: String? = null,

    @SerializedName("brands")
    val brandLogoUrls: List<String>? = null,

    @SerializedName("detailsText")
    val detailsText: String? = null
) : Parcelable {

    /**
     * Fields are written in declaration order, and createFromParcel reads them back in that same
     * order, so both must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(logo)
        dest.writeString(color)
        dest.writeStringList(brandLogoUrls)
        dest.writeString(detailsText)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BrandedCouponDetails> {
        override fun createFromParcel(parcel: Parcel): BrandedCouponDetails {
            // A null brand list written by writeStringList comes back as null from
            // createStringArrayList.
            return BrandedCouponDetails(
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<BrandedCouponDetails?> {
            return arrayOfNulls(size)
        }
    }
}
