/*
 * Review request for a wallet transfer: a mobile reference number and an optional integer amount,
 * which workflow code can set through WorkflowAmountHandler. The parcel holds the string, then a
 * presence flag, then the amount only when it is present.
 */
package com.velrerel.basemodule.models.emoney.transactions

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class WalletTransferRequest(
    @SerializedName("mobileReferenceNumber")
    override var referenceNumber: String? = null,

    @SerializedName("amount")
    var amount: Int? = null
): ReviewTransactionRequest(), WorkflowAmountHandler<Int?> {

    override fun setAmountValue(amount: Int?) {
        this.amount = amount
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(referenceNumber)
        // Copying the property to a local val lets the compiler smart cast it to Int, so no !! is
        // needed and the value checked is the same value written.
        val amount = this.amount
        if (amount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(amount)
        }
    }

    class WalletTransferRequestCreator: Parcelable.Creator<WalletTransferRequest>{
        /**
         * Flag 0 gives a null amount; for example, a parcel written as 1, 250 after the string
         * reads back with amount 250.
         */
        override fun createFromParcel(parcel: Parcel): WalletTransferRequest {
            return WalletTransferRequest(
                referenceNumber = parcel.readString(),
                amount = if (parcel.readInt() == 0) null else parcel.readInt()
            )

        }

        override fun newArray(size: Int): Array<WalletTransferRequest?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WalletTransferRequest> = WalletTransferRequestCreator()
    }

}
