/*
 * Describes a fixed workflow of four steps and one reference whose request is a
 * BillPersonalPartialTransactionRequest. Only a single marker int goes through the Parcel, so its
 * state is not preserved across parcelling.
 */
package com.velrerel.basemodule.models.emoney.workflow

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.velrerel.basemodule.models.emoney.transactions.BillPersonalPartialTransactionRequest
import com.velrerel.basemodule.models.emoney.transactions.ReviewTransactionRequest

@Keep
class PartialBillPaymentWorkFlow() : ApplicableWorkFlow() {

    override var stepsCount: Int = 4

    override var referenceCount: Int = 1

    override var request: ReviewTransactionRequest = BillPersonalPartialTransactionRequest()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    class Creator : Parcelable.Creator<PartialBillPaymentWorkFlow> {

        override fun createFromParcel(parcel: Parcel): PartialBillPaymentWorkFlow {
            // Consumes the marker to stay aligned with writeToParcel and returns a fresh instance
            // carrying the declared defaults of four steps, one reference and a new request.
            parcel.readInt()
            return PartialBillPaymentWorkFlow()
        }

        override fun newArray(size: Int): Array<PartialBillPaymentWorkFlow?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PartialBillPaymentWorkFlow> = Creator()
    }
}
