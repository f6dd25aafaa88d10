/*
 * A default collection date option that writes and reads itself through an Android Parcel. The
 * fields are written in declaration order and read back in that same order. Only tenurePrice, a
 * nullable primitive, needs a presence flag.
 */
package com.velrerel.emoneymodule.core.domain.cashrequest.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * Payload for default collection date
 */
@Keep
class DefaultCollectionDate(
    val id: String,
    val displayName: String,
    val defaultOptionKey: String? = null,
    val defaultOptionDisplayName: String? = null,
    val tenurePrice: Double? = 0.0,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(displayName)
        dest.writeString(defaultOptionKey)
        dest.writeString(defaultOptionDisplayName)
        // tenurePrice defaults to 0.0 but can be set to null. The flag 1 is followed by the
        // double, while 0 alone marks null, so a null price comes back as null, not 0.0.
        tenurePrice?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: dest.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<DefaultCollectionDate> {
        /**
         * id and displayName are read with !!, so a parcel holding null in either slot throws
         * here.
         */
        override fun createFromParcel(parcel: Parcel) = DefaultCollectionDate(
            id = parcel.readString()!!, displayName = parcel.readString()!!,
            defaultOptionKey = parcel.readString(),
            defaultOptionDisplayName = parcel.readString(),
            tenurePrice = if (parcel.readInt() != 0) parcel.readDouble() else null
        )

        override fun newArray(size: Int): Array<DefaultCollectionDate?> = arrayOfNulls(size)
    }
}
