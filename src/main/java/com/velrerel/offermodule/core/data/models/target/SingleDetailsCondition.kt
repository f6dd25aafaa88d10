/*
 * Holds one condition text and its bold part, which Gson reads from JSON and which is passed as a
 * Parcelable. The parcel constructor reads the two strings in the order writeToParcel writes them,
 * and CREATOR builds instances through it.
 */
package com.velrerel.offermodule.core.data.models.target

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SingleDetailsCondition(
    @SerializedName("condition") val text: String,
    @SerializedName("bold_text") val boldText: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    /**
     * text is written first and boldText second. Swapping these would swap the two fields on the
     * reading side.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(boldText)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SingleDetailsCondition> {
        override fun createFromParcel(parcel: Parcel): SingleDetailsCondition {
            return SingleDetailsCondition(parcel)
        }

        override fun newArray(size: Int): Array<SingleDetailsCondition?> {
            return arrayOfNulls(size)
        }
    }
}
