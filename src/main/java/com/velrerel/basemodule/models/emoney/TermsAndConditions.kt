/*
 * Gson model of a terms-and-conditions block with a title, a subtitle and items, plus a mutable
 * isChecked flag, parcelled by hand in a fixed field order.
 */
package com.velrerel.basemodule.models.emoney

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TermsAndConditions(
    @SerializedName("title")
    val title: String? = "",
    @SerializedName("sub_title")
    val subTitle: String? = "",
    @SerializedName("items")
    val items: List<String>? = listOf(),
    var isChecked: Boolean = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subTitle)
        parcel.writeStringList(items)
        // Parcel has no boolean write here, so the flag travels as 1 or 0, and the reader treats
        // any nonzero value as true.
        parcel.writeInt(if (isChecked) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<TermsAndConditions> {
        override fun createFromParcel(parcel: Parcel): TermsAndConditions {
            // Reads follow the write order exactly. A null title, subtitle or item list comes back
            // as null.
            return TermsAndConditions(
                parcel.readString(), parcel.readString(), parcel.createStringArrayList(), parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<TermsAndConditions?> {
            return arrayOfNulls(size)
        }
    }
}
