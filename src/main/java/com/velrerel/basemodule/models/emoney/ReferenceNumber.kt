/*
 * Describes one reference input field: its key, display name, icon, input type string, and the
 * validation regex with its error message. The field parcels its seven values in a fixed order. It
 * also answers whether the input is a phone number and whether contact picking is allowed.
 */
package com.velrerel.basemodule.models.emoney

import app.printer.state.ReferenceInputType

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import features.AppFeatures

@Keep
data class ReferenceNumber(
    val id: Int = 0,
    val key: String = "",
    val displayName: String = "",
    val icon: String = "",
    val type: String = ReferenceInputType.TEXT.value,
    val verificationRegex: String = "",
    val verificationErrorMessage: String? = null,
) : Parcelable {
    /**
     * The !! reads rely on writeToParcel writing non-null values for these five strings. A parcel
     * with a different layout would throw here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(key)
        parcel.writeString(displayName)
        parcel.writeString(icon)
        parcel.writeString(type)
        parcel.writeString(verificationRegex)
        parcel.writeString(verificationErrorMessage)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns true only when the type is a phone type and AppFeatures.isDisabled() returns false.
     */
    fun allowPickContact(): Boolean {
        return isPhoneReferenceNumber() && !AppFeatures.isDisabled()
    }

    /**
     * The comparison ignores case, so any casing of the PHONE value counts as a phone reference.
     */
    fun isPhoneReferenceNumber(): Boolean =
        this.type.equals(ReferenceInputType.PHONE.value, ignoreCase = true)

    companion object CREATOR : Parcelable.Creator<ReferenceNumber> {
        override fun createFromParcel(parcel: Parcel): ReferenceNumber {
            return ReferenceNumber(parcel)
        }

        override fun newArray(size: Int): Array<ReferenceNumber?> {
            return arrayOfNulls(size)
        }
    }
}
