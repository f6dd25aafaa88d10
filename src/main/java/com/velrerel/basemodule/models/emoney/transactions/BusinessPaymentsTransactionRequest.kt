/*
 * Carries a business payment's reference number and amount, with the amount set by the workflow
 * through setAmountValue. The reference is written as a string and the amount as an int flag
 * followed by a double only when it is non-null. The creator reads both back in the same order, so
 * the field order is the parcel format.
 */
package com.velrerel.basemodule.models.emoney.transactions

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class BusinessPaymentsTransactionRequest(

    @SerializedName("businessPaymentsReferenceNumber")
    override var referenceNumber: String? = null,
    @SerializedName("amount") var amount: Double? = 0.0,
) : ReviewTransactionRequest(), WorkflowAmountHandler<Double?> {
    override fun setAmountValue(amount: Double?) {
        this@BusinessPaymentsTransactionRequest.amount = amount
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(referenceNumber)
        // The local copy of the mutable property allows the smart cast that writeDouble needs.
        val amount = amount
        if (amount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(amount)
        }
    }

    class BusinessPaymentsTransactionRequestCreator :
        Parcelable.Creator<BusinessPaymentsTransactionRequest> {
        override fun createFromParcel(parcel: Parcel): BusinessPaymentsTransactionRequest {
            // The flag is read before the double, and a 0 flag yields null and leaves the next
            // parcel value unread.
            return BusinessPaymentsTransactionRequest(
                parcel.readString(), if (parcel.readInt() == 0) null else parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<BusinessPaymentsTransactionRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BusinessPaymentsTransactionRequest> =
            BusinessPaymentsTransactionRequestCreator()
    }
}
