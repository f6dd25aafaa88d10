/*
 * Daily and monthly cap values parsed by Gson and carried between components as a Parcelable made
 * of two plain ints with no presence flags.
 */
package com.velrerel.basemodule.models.emoney

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CapDetails(
    @SerializedName("daily") val daily: Int,
    @SerializedName("monthly") val monthly: Int
): Parcelable {



    /**
     * Reads daily and then monthly, the same order writeToParcel writes them, so swapping either
     * side would swap the two caps.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt()
        ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(daily)
        dest.writeInt(monthly)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CapDetails> {
        override fun createFromParcel(parcel: Parcel): CapDetails {
            return CapDetails(parcel)
        }

        override fun newArray(size: Int): Array<CapDetails?> {
            return arrayOfNulls(size)
        }
    }
}
