/*
 * Holds a tag's name and icon. Gson reads them from "text" and "icon" or from the alternate keys
 * "name" and "image". The Parcelable methods write the two values as two strings so the tag can be
 * passed between Android components.
 */
package com.velrerel.talabatbase.core.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ProductTags(
    @SerializedName(
        value = "text",
        alternate = ["name"]
    )
    var name: String? = null,
    @SerializedName(
        value = "icon",
        alternate = ["image"]
    )
    var icon: String? = null,
) : Parcelable {
    internal class ProductTagsCreator : Parcelable.Creator<ProductTags> {
        override fun createFromParcel(parcel: Parcel): ProductTags {
            // Fields are read by position, so the order here (name, then icon) must match
            // writeToParcel. A null string written by writeString reads back as null.
            return ProductTags(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ProductTags?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(icon)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductTags> =
            ProductTagsCreator()
    }
}
