/*
 * A bulk printing workflow with three steps, no required references, bulk enabled and the
 * bulk-printing confirm action. It parcels only a marker int, so unparceling gives a fresh
 * instance with default fields.
 */
package com.velrerel.basemodule.models.emoney.workflow

import confirmation.ConfirmAction

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.velrerel.basemodule.models.emoney.transactions.BulkPrintingTransactionRequest
import com.velrerel.basemodule.models.emoney.transactions.ReviewTransactionRequest

@Keep
class BulkPrintingWorkFlow : ApplicableWorkFlow() {
    override var stepsCount = 3
    /**
     * With zero required references, validate passes for any count of zero or more.
     */
    override var referenceCount = 0
    override val confirmAction = ConfirmAction.BULK_PRINTING

    override val isEnableBulk = true

    override var request: ReviewTransactionRequest = BulkPrintingTransactionRequest()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run { writeInt(1) }

    companion object CREATOR : Parcelable.Creator<BulkPrintingWorkFlow> {
        override fun createFromParcel(parcel: Parcel): BulkPrintingWorkFlow {
            // Reads and discards the marker written by writeToParcel, which keeps the parcel
            // position in step.
            parcel.readInt()
            return BulkPrintingWorkFlow()
        }

        override fun newArray(size: Int): Array<BulkPrintingWorkFlow?> = arrayOfNulls(size)
    }
}
