/*
 * Holds a wallet balance before and after a change, as Gson reads it from JSON, and passes it
 * between Android components as a Parcel.
 */
package com.velrerel.basemodule.models.emoney.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class WalletBalanceEntry(@SerializedName("balanceBefore") val balanceBefore: String?, @SerializedName("balanceAfter") val balanceAfter:String?) :
    Parcelable {
    companion object CREATOR : Parcelable.Creator<WalletBalanceEntry> {
        override fun createFromParcel(parcel: Parcel): WalletBalanceEntry {
            // Reads the two strings in the order writeToParcel writes them, so swapping either
            // order would swap before and after.
            return WalletBalanceEntry(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<WalletBalanceEntry?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(balanceBefore)
        dest.writeString(balanceAfter)
    }
}
