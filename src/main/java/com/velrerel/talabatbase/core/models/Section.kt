/*
 * Holds a section's JSON fields, mapped by Gson through their SerializedName keys, and is
 * Parcelable so it can go in a Bundle. Parcelling writes one int that the creator reads back, then
 * builds a fresh default Section.
 */
package com.velrerel.talabatbase.core.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class Section() : Parcelable {

    @SerializedName("icon")
    var icon: String? = null

    @Expose
    @SerializedName("id")
    var id: Int? = null

    @Expose
    @SerializedName("name")
    var name: String? = null

    @Expose
    @SerializedName("backgroundColor")
    var backgroundColor: String? = null

    @SerializedName("selected")
    var selected: Boolean? = false

    /**
     * Plain local flag, separate from the serialized selected value.
     */
    var isSelected = false

    @SerializedName("dynamic_section")
    var isDynamicSection: Boolean? = false

    // Only a marker int is parcelled; fields are not carried over
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Section> {
        override fun createFromParcel(parcel: Parcel): Section {
            // Consumes the marker int so the parcel position matches what writeToParcel wrote.
            parcel.readInt()
            return Section()
        }

        override fun newArray(size: Int): Array<Section?> {
            return arrayOfNulls(size)
        }
    }
}
