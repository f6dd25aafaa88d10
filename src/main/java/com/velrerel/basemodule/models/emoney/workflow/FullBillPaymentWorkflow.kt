/*
 * A full personal bill payment workflow with three steps, one required reference and a personal
 * full bill request. The base supplies the final-page confirm action, and parceling writes only a
 * marker.
 */
package com.velrerel.basemodule.models.emoney.workflow

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.velrerel.basemodule.models.emoney.transactions.BillPersonalFullTransactionRequest
import com.velrerel.basemodule.models.emoney.transactions.ReviewTransactionRequest

@Keep
class FullBillPaymentWorkflow : ApplicableWorkFlow() {
    override var stepsCount = 3
    /**
     * validate(0) is false and validate(1) is true.
     */
    override var referenceCount = 1

    override var request: ReviewTransactionRequest = BillPersonalFullTransactionRequest()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run { writeInt(1) }

    companion object CREATOR : Parcelable.Creator<FullBillPaymentWorkflow> {
        override fun createFromParcel(parcel: Parcel): FullBillPaymentWorkflow {
            // Reads the marker so the read matches the write, then builds a default instance.
            parcel.readInt()
            return FullBillPaymentWorkflow()
        }

        override fun newArray(size: Int): Array<FullBillPaymentWorkflow?> = arrayOfNulls(size)
    }
}
