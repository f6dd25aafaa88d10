/*
 * Carries a key and a display label for one option within a collection date. Gson maps it from
 * JSON, and it is Parcelable so it can be nested inside CollectionDate's parcel data.
 */
package com.velrerel.basemodule.models.emoney.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CollectionDateOption(
    @SerializedName("key") val key: String?,
    @SerializedName("displayName") val displayName: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(key)
            writeString(displayName)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CollectionDateOption> = object : Parcelable.Creator<CollectionDateOption> {
            // Reads the two strings in the order writeToParcel wrote them, key first. If either
            // side's order changed, the two values would be swapped without any error.
            override fun createFromParcel(parcel: Parcel): CollectionDateOption {
                return CollectionDateOption(
                    parcel.readString(),
                    parcel.readString()
                )
            }
            override fun newArray(size: Int): Array<CollectionDateOption?> = arrayOfNulls(size)
        }
    }
}
