/*
 * Carries a label's id, title, icon, background colour and text colour, filled from the JSON keys
 * named in the annotations and parceled field by field. The title and text colour default to fixed
 * strings when the constructor omits them.
 */
package com.velrerel.talabatbase.core.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class Tag(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("title")
    var title: String? = "خصومات",
    @SerializedName("icon")
    var icon: String? = null,
    @SerializedName("bg_color")
    var bgColor: String? = null,
    @SerializedName("text_color")
    var textColor: String? = "#ffffff"
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading flag tells whether an id follows
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        // writeString accepts null and readString returns it, so null strings round-trip without
        // presence flags.
        dest.writeString(title)
        dest.writeString(icon)
        dest.writeString(bgColor)
        dest.writeString(textColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Tag> {
        override fun createFromParcel(parcel: Parcel): Tag = parcel.run {
            // Reads fields in write order, where the leading flag decides whether an id int
            // follows.
            Tag(
                if (readInt() == 0) null else readInt(),
                readString(),
                readString(),
                readString(),
                readString()
            )
        }

        override fun newArray(size: Int): Array<Tag?> {
            return arrayOfNulls(size)
        }
    }
}
