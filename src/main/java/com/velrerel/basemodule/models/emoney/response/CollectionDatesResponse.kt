/*
 * Wraps the list of collection dates and makes it Parcelable. A present-or-null flag and a count
 * are written before the CollectionDate records, and each record serializes itself.
 */
package com.velrerel.basemodule.models.emoney.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CollectionDatesResponse(
    val collectionDates: List<CollectionDate>?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (collectionDates == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(collectionDates.size)
            collectionDates.forEach { it.writeToParcel(dest, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CollectionDatesResponse> = object : Parcelable.Creator<CollectionDatesResponse> {
            override fun createFromParcel(parcel: Parcel): CollectionDatesResponse {
                // A flag of 0 yields a null list rather than an empty one, so null and empty stay
                // distinct after a round trip. Flag 1 followed by size 0 gives an empty list.
                val collectionDates = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    List(size) { CollectionDate.CREATOR.createFromParcel(parcel) }
                }
                return CollectionDatesResponse(collectionDates)
            }
            override fun newArray(size: Int): Array<CollectionDatesResponse?> = arrayOfNulls(size)
        }
    }
}
