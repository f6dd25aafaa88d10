/*
 * Holds an error's action, with its text, type and optional extra data, as Gson reads it from
 * JSON. It travels between Android components as a Parcelable. writeToParcel writes the three
 * strings in order, and ErrorActionCreator reads them back in that same order, so the two must
 * change together.
 */
package com.velrerel.basemodule.models.emoney

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ErrorAction(
    @field:SerializedName("text")
    val text: String?, @field:SerializedName("type")
    val type: String?, @field:SerializedName("extra_data")
    val extraData: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(type)
        dest.writeString(extraData)
    }

    class ErrorActionCreator : Parcelable.Creator<ErrorAction> {
        override fun createFromParcel(parcel: Parcel): ErrorAction {
            // The reads follow writeToParcel's order of text, type, then extraData.
            return ErrorAction(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<ErrorAction?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorAction> =
            ErrorActionCreator()
    }
}
