/*
 * Carries one optional image string from JSON and lets it travel between Android components as a
 * Parcelable; the parcel holds just that string.
 */
package com.velrerel.offermodule.core.data.models.offers

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OutOfDiscountBrands(
    @SerializedName("image")
    val image: String? = null
) : Parcelable {
    /**
     * Reads the single string written by writeToParcel; a null image round-trips as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OutOfDiscountBrands> {
        override fun createFromParcel(parcel: Parcel): OutOfDiscountBrands {
            return OutOfDiscountBrands(parcel)
        }

        override fun newArray(size: Int): Array<OutOfDiscountBrands?> {
            return arrayOfNulls(size)
        }
    }
}
