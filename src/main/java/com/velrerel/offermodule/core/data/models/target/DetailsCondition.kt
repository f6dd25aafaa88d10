/*
 * Holds three strings mapped from JSON by Gson and parcelled as a flat sequence: text, bold text,
 * then to.
 */
package com.velrerel.offermodule.core.data.models.target

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DetailsCondition(
    @SerializedName("text")
    val text: String,
    @SerializedName("bold_text")
    val boldText: String,
    @SerializedName("to")
    val to: String
) : Parcelable {
    /**
     * The write order here sets the parcel layout that CREATOR must follow.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(boldText)
        dest.writeString(to)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DetailsCondition> {
        /**
         * Reads the strings in the same order writeToParcel wrote them; each !! throws a
         * NullPointerException if its slot reads back null.
         */
        override fun createFromParcel(parcel: Parcel): DetailsCondition =
            DetailsCondition(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )


        override fun newArray(size: Int): Array<DetailsCondition?> = arrayOfNulls(size)
    }
}
