/*
 * Carries a partial bill payment's reference number and amount, and the workflow sets the amount
 * through setAmountValue. The parcel layout is the reference string, an int presence flag, then
 * the double only when the flag is 1. createFromParcel reads the same steps in the same order, so
 * the two methods must change together.
 */
package com.velrerel.basemodule.models.emoney.transactions

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class BillPersonalPartialTransactionRequest(
    @SerializedName("billPartialReferenceNumber") override var referenceNumber: String? = null,
    @SerializedName("amount") var amount: Double? = 0.0,
) : ReviewTransactionRequest(), WorkflowAmountHandler<Double?> {
    override fun setAmountValue(amount: Double?) {
        // The qualified this names the property, which the parameter of the same name would
        // otherwise shadow.
        this@BillPersonalPartialTransactionRequest.amount = amount
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(referenceNumber)
        val amount = amount
        if (amount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(amount)
        }
    }

    class BillPersonalPartialTransactionRequestCreator :
        Parcelable.Creator<BillPersonalPartialTransactionRequest> {
        override fun createFromParcel(parcel: Parcel): BillPersonalPartialTransactionRequest {
            // For example, an amount of 12.5 is written as 1 then 12.5 and reads back as 12.5. A
            // null amount writes only 0, so the double read is skipped.
            return BillPersonalPartialTransactionRequest(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<BillPersonalPartialTransactionRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BillPersonalPartialTransactionRequest> =
            BillPersonalPartialTransactionRequestCreator()
    }
}
