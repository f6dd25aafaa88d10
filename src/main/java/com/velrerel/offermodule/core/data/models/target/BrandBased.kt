/*
 * Holds a brand's name and logo from JSON and writes both strings to a parcel, name first, so the
 * parcel constructor can read them back in the same order.
 */
package com.velrerel.offermodule.core.data.models.target

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BrandBased(
    @SerializedName("name")
    val brandName: String,
    @SerializedName("logo")
    val brandLogo: String,
):Parcelable {
    /**
     * The !! assertions throw if either read yields null; writeToParcel only writes these two
     * non-null fields, so a parcel it produced reads back cleanly.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(brandName)
        parcel.writeString(brandLogo)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BrandBased> {
        override fun createFromParcel(parcel: Parcel): BrandBased {
            return BrandBased(parcel)
        }

        override fun newArray(size: Int): Array<BrandBased?> {
            return arrayOfNulls(size)
        }
    }


}
