/*
 * Holds wallet balances at three points (before collection, after collection and after
 * transaction) and makes them Parcelable by hand. writeToParcel writes each entry behind an int
 * flag, 0 for null and 1 for present. WalletBalanceCreator reads the flags back in the same field
 * order, so the writer and reader must change together.
 */
package com.velrerel.basemodule.models.emoney.cashinfinalpage

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.basemodule.models.emoney.response.WalletBalanceEntry

@Keep
class WalletBalanceResponse(
    @SerializedName("beforeCollection") val beforeCollection: WalletBalanceEntry? = null,
    @SerializedName("afterCollection") val afterCollection: WalletBalanceEntry? = null,
    @SerializedName("afterTransaction") val afterTransaction: WalletBalanceEntry?  = null
)   : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WalletBalanceResponse> = WalletBalanceCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag tells the reader whether an entry's bytes follow.
        if (beforeCollection == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            beforeCollection.writeToParcel(dest, flags)
        }
        if (afterCollection == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            afterCollection.writeToParcel(dest, flags)
        }
        if (afterTransaction == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            afterTransaction.writeToParcel(dest, flags)
        }
    }

    class WalletBalanceCreator : Parcelable.Creator<WalletBalanceResponse> {
        /**
         * Each readInt consumes one flag, and an entry is parsed only when its flag is nonzero,
         * matching the writer's order.
         */
        override fun createFromParcel(parcel: Parcel) = WalletBalanceResponse(
            beforeCollection = if (parcel.readInt() == 0) null else WalletBalanceEntry.CREATOR.createFromParcel(parcel),
            afterCollection = if (parcel.readInt() == 0) null else WalletBalanceEntry.CREATOR.createFromParcel(parcel),
            afterTransaction = if (parcel.readInt() == 0) null else WalletBalanceEntry.CREATOR.createFromParcel(parcel)

        )
        override fun newArray(size: Int): Array<WalletBalanceResponse?> = arrayOfNulls(size)
     }
}
