/*
 * Holds a code with a timeout in seconds, and carries them between Android components as a
 * Parcelable.
 */
package com.velrerel.basemodule.models.emoney

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
class WalletTransferSettings(val code: String, val timeoutInSeconds: Long) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Write order is code, then timeout, and createFromParcel reads them back in the same
        // order.
        dest.writeString(code)
        dest.writeLong(timeoutInSeconds)
    }

    class WalletTransferSettingsCreator : Parcelable.Creator<WalletTransferSettings> {
        override fun createFromParcel(parcel: Parcel): WalletTransferSettings {
            // The constructor takes a non-null code, so a null string read from the parcel throws
            // NullPointerException.
            return WalletTransferSettings(parcel.readString()!!, parcel.readLong())
        }

        override fun newArray(size: Int): Array<WalletTransferSettings?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WalletTransferSettings> = WalletTransferSettingsCreator()
    }
}
