/*
 * Carries a corporate bill payment's mobile reference number, account reference number and amount
 * under the JSON keys set by the annotations, and lets the review workflow set the amount through
 * setAmountValue. writeToParcel and the nested creator share one field order: reference, account
 * reference, then an int presence flag followed by the double only when the amount is non-null.
 */
package com.velrerel.basemodule.models.emoney.transactions

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class BillCorporateTransactionRequest(
    @SerializedName("mobileReferenceNumber") override var referenceNumber: String? = null,
    @SerializedName("accountReferenceNumber") var accountReferenceNumber: String? = null,
    @SerializedName("amount") var amount: Double? = 0.0,
) : ReviewTransactionRequest(), WorkflowAmountHandler<Double?> {
    override fun setAmountValue(amount: Double?) {
        this.amount = amount
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(referenceNumber)
        dest.writeString(accountReferenceNumber)
        // Copying the mutable property into a local lets Kotlin smart-cast it to non-null for
        // writeDouble.
        val amount = amount
        if (amount == null) {
            // A 0 flag with no double marks null, and createFromParcel reads the flag first, so a
            // null amount round-trips as null rather than as the 0.0 constructor default.
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(amount)
        }
    }

    class BillCorporateTransactionRequestCreator : Parcelable.Creator<BillCorporateTransactionRequest> {
        override fun createFromParcel(parcel: Parcel): BillCorporateTransactionRequest {
            return BillCorporateTransactionRequest(
                parcel.readString(), parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<BillCorporateTransactionRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BillCorporateTransactionRequest> =
            BillCorporateTransactionRequestCreator()
    }
}
