/*
 * Carries a wallet's numeric id and its number, read from the JSON key referenceNumber, and sends
 * both through a Parcel as a plain int followed by a nullable string. The Parcel constructor reads
 * them back in that same order.
 */
package com.velrerel.basemodule.models.emoney.cashindigitalwallet

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class UpgWallet(
    @SerializedName("id")
    val id : Int,
    @SerializedName("referenceNumber")
    val walletNumber : String?
): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(walletNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<UpgWallet> {
        override fun createFromParcel(parcel: Parcel): UpgWallet {
            return UpgWallet(parcel)
        }

        override fun newArray(size: Int): Array<UpgWallet?> {
            return arrayOfNulls(size)
        }
    }
}
