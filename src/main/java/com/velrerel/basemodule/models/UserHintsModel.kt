/*
 * Carries the text, colours and icon for a user hint, filled by Gson from snake_case keys and
 * passed between components as a Parcelable. All five fields are nullable Strings, so each one is
 * written and read back directly with no presence flag. writeToParcel and createFromParcel must
 * keep the same field order.
 */
package com.velrerel.basemodule.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserHintsModel(
    @SerializedName("message")
    val message: String?,
    @SerializedName("msg_color")
    val messageColor: String?,
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("bg_color")
    val backgroundColor: String?,
    @SerializedName("stroke_color")
    val strokeColor: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in constructor order, and a null is written as a null string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(message)
        dest.writeString(messageColor)
        dest.writeString(icon)
        dest.writeString(backgroundColor)
        dest.writeString(strokeColor)
    }

    companion object CREATOR : Parcelable.Creator<UserHintsModel> {
        override fun createFromParcel(parcel: Parcel): UserHintsModel {
            // Reads the five strings in the order they were written, so each value lands back in
            // its matching constructor parameter.
            return UserHintsModel(parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<UserHintsModel?> {
            return arrayOfNulls(size)
        }
    }
}
