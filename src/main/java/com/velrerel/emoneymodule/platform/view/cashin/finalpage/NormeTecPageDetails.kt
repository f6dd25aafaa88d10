/*
 * Holds one labelled value with its colour string and writes its three strings to a Parcel in a
 * fixed order. CREATOR reads them back in that same order.
 */
package com.velrerel.emoneymodule.platform.view.cashin.finalpage

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class NormeTecPageDetails(
    val title: String,
    val value: String,
    val valueColor: String,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(value)
        dest.writeString(valueColor)
    }

    companion object CREATOR : Parcelable.Creator<NormeTecPageDetails> {
        /**
         * Arguments are read in write order: title, value, valueColor. Each uses !!, so a null
         * string in the parcel throws.
         */
        override fun createFromParcel(parcel: Parcel): NormeTecPageDetails {
            return NormeTecPageDetails(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<NormeTecPageDetails?> {
            return arrayOfNulls(size)
        }
    }
}
