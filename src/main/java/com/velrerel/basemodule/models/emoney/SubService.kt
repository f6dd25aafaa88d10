/*
 * Gson and Parcelable model of a sub-service with an id, an Arabic name and a logo URL.
 */
package com.velrerel.basemodule.models.emoney

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SubService(
        @SerializedName("subServiceId")
        val subServiceId: Int = 0,
        @SerializedName("arabicName")
        val arabicName: String = "",
        @SerializedName("logoPreSignedUrl")
        val logoUrl: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the reads in createFromParcel: the int first, then the name, then the
     * logo URL.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(subServiceId)
        parcel.writeString(arabicName)
        parcel.writeString(logoUrl)
    }

    companion object CREATOR : Parcelable.Creator<SubService> {
        override fun createFromParcel(parcel: Parcel): SubService {
            // The non-null assertions throw if either string was written as null, since the
            // constructor takes non-null strings.
            return SubService(parcel.readInt(), parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SubService?> {
            return arrayOfNulls(size)
        }
    }
}
