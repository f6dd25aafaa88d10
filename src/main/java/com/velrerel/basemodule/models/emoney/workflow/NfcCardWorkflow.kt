/*
 * Describes a fixed workflow of three steps with no references, an
 * ElectricityCardTransactionRequest as its request and ELECTRICITY_WRITING as its confirm action.
 * Parcelling keeps no state: it writes one marker int that the creator reads back and ignores.
 */
package com.velrerel.basemodule.models.emoney.workflow

import confirmation.ConfirmAction
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.velrerel.basemodule.models.emoney.transactions.ElectricityCardTransactionRequest
import com.velrerel.basemodule.models.emoney.transactions.ReviewTransactionRequest

@Keep
class NfcCardWorkflow() : ApplicableWorkFlow() {

    override var stepsCount: Int = 3

    override var referenceCount: Int = 0

    override var request: ReviewTransactionRequest = ElectricityCardTransactionRequest()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override val confirmAction: ConfirmAction = ConfirmAction.ELECTRICITY_WRITING

    class Creator : Parcelable.Creator<NfcCardWorkflow> {

        override fun createFromParcel(parcel: Parcel): NfcCardWorkflow {
            // Reading the marker keeps the parcel position in step with writeToParcel. The
            // returned object has the declared defaults, so reassigned var properties are not
            // carried over.
            parcel.readInt()
            return NfcCardWorkflow()
        }

        override fun newArray(size: Int): Array<NfcCardWorkflow?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<NfcCardWorkflow> = Creator()
    }
}
