/*
 * Print settings parsed from JSON: image data, an automatic-print flag and a count of remaining
 * print attempts. In the parcel, the image string comes first. Each nullable non-string value
 * follows as an int presence flag and then, if present, the value itself. The constructor reads
 * back in the same order.
 */
package com.velrerel.basemodule.models.emoney

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 *
 * @property printingImage :  image data to print
 * @property autoPrint :  whether printing is done automatically
 * @property printingRemainingCount:  Count of the remaining number of print attempts.
 */
@Keep
data class Printing(
    @SerializedName("imageData")
    var printingImage: String? = null,
    @SerializedName("isAutomatic")
    val autoPrint: Boolean? = false,
    @SerializedName("printingRemainingCount")
    var printingRemainingCount: Int? = null,
) : Parcelable {
    // Nullable values are preceded by a presence flag.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() != 0) parcel.readInt() else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(printingImage)
        if (autoPrint == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The boolean is stored as an int. true writes 1, 1; false writes 1, 0; null writes
            // only 0, which the reader maps back to null without reading further.
            parcel.writeInt(if (autoPrint) 1 else 0)
        }
        // The value is copied to a local because Kotlin cannot smart-cast a mutable var property
        // to non-null.
        val remainingCount = printingRemainingCount
        if (remainingCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(remainingCount)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Printing> {
        override fun createFromParcel(parcel: Parcel): Printing {
            return Printing(parcel)
        }

        override fun newArray(size: Int): Array<Printing?> {
            return arrayOfNulls(size)
        }
    }
}
