/*
 * Holds an optional from/to string pair that can be passed through a Parcel. writeToParcel writes
 * from and then to, and createFromParcel must read them back in that same order.
 */
package com.velrerel.basemodule.models.emoney.request

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class DateDuration(val from: String? = null, val to: String? = null) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(from)
            writeString(to)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DateDuration> {
        override fun createFromParcel(parcel: Parcel): DateDuration {
            // Reads from and then to, matching the write order; either value may come back null.
            return DateDuration(
                parcel.readString(), parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DateDuration?> {
            return arrayOfNulls(size)
        }
    }
}
