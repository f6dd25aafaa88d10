/*
 * Holds wallet amount limits, display switches and wallet-number validation settings, and carries
 * them through a Parcel: writeToParcel flattens the fields in a fixed order, and the CREATOR
 * companion rebuilds an instance by reading them back in that same order.
 */
package com.velrerel.emoneymodule.core.domain.cashrequest.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
class DigitalWalletConfigurations(
    val minAmount: Int,
    val maxAmount: Int,
    val newDisplay: Boolean,
    val noFeesDisplay: Boolean,
    val maxAllowedNumbers: Int,
    val walletNumberRegex:String,
    val walletNumberErrorMsg:String?
) : Parcelable {

    /**
     * Fields are written in declaration order, and createFromParcel must read them in the same
     * order, or later values land in the wrong parameters.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(minAmount)
        parcel.writeInt(maxAmount)
        // Booleans are stored as 1 or 0 and restored by comparing against 0.
        parcel.writeInt(if (newDisplay) 1 else 0)
        parcel.writeInt(if (noFeesDisplay) 1 else 0)
        parcel.writeInt(maxAllowedNumbers)
        parcel.writeString(walletNumberRegex)
        parcel.writeString(walletNumberErrorMsg)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DigitalWalletConfigurations> {
        override fun createFromParcel(parcel: Parcel): DigitalWalletConfigurations {
            return DigitalWalletConfigurations(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<DigitalWalletConfigurations?> {
            return arrayOfNulls(size)
        }
    }
}
