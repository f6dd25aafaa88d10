/*
 * A tutorial entry with an id and optional title, text, image and audio strings. It crosses
 * Android component boundaries as a Parcelable with a hand-written pair of write and read methods,
 * and CREATOR rebuilds the entry by reading fields in the same order they were written.
 */
package com.velrerel.helpmodule.core.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class TutorialItem(
    val id: Int,
    val title: String? = null,
    val text: String? = null,
    val image: String? = null,
    val audio: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order (id, title, text, image, audio) must match the read order in
     * createFromParcel; writeString accepts null, so absent fields round-trip as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
        dest.writeString(text)
        dest.writeString(image)
        dest.writeString(audio)
    }

    companion object {
        // Parcelable implementation
        @JvmField
        val CREATOR: Parcelable.Creator<TutorialItem> =
            object : Parcelable.Creator<TutorialItem> {
                // The fields are read positionally, so reordering either side would put text into
                // title and so on.
                override fun createFromParcel(parcel: Parcel): TutorialItem {
                    return TutorialItem(
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<TutorialItem?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
