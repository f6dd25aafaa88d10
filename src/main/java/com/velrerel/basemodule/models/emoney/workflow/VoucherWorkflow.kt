/*
 * Defines the voucher workflow, which has no references, three steps and an
 * EmptyTransactionRequest. Instances are rebuilt from scratch when unparceled, so the defaults
 * below are what come back.
 */
package com.velrerel.basemodule.models.emoney.workflow

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.velrerel.basemodule.models.emoney.transactions.EmptyTransactionRequest
import com.velrerel.basemodule.models.emoney.transactions.ReviewTransactionRequest

@Keep
class VoucherWorkflow : ApplicableWorkFlow() {
    /**
     * Zero here, while the top-up and wallet-transfer workflows use one.
     */
    override var referenceCount: Int = 0
    override var stepsCount: Int = 3
    override var request: ReviewTransactionRequest = EmptyTransactionRequest()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }


    companion object CREATOR : Parcelable.Creator<VoucherWorkflow> {
        override fun createFromParcel(parcel: Parcel): VoucherWorkflow {
            // The marker int is read only to advance the parcel. Its value is never checked.
            parcel.readInt()
            return VoucherWorkflow()
        }

        override fun newArray(size: Int): Array<VoucherWorkflow?> {
            return arrayOfNulls(size)
        }
    }

}
