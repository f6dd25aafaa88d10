/*
 * Carries a donation's mobile reference number and amount and parcels them as a string plus an
 * optional double. It does not implement WorkflowAmountHandler, so the amount is set only through
 * the constructor or the public property.
 */
package com.velrerel.basemodule.models.emoney.transactions

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class DonationsTransactionRequest(
    @SerializedName("mobileReferenceNumber") override var referenceNumber: String? = null,
    @SerializedName("amount") var amount: Double? = 0.0,
) : ReviewTransactionRequest() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(referenceNumber)
        val amount = amount
        // Null is recorded as a 0 flag and nothing else. A non-null amount such as 50.0 writes 1
        // and then 50.0, and the creator mirrors this check.
        if (amount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(amount)
        }
    }

    class DonationsTransactionRequestCreator : Parcelable.Creator<DonationsTransactionRequest> {
        override fun createFromParcel(parcel: Parcel): DonationsTransactionRequest {
            return DonationsTransactionRequest(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<DonationsTransactionRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DonationsTransactionRequest> =
            DonationsTransactionRequestCreator()
    }
}
