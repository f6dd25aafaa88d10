/*
 * A corporate bill payment workflow with four steps, a corporate bill request and the default
 * final-page confirm action. Parceling writes only a marker, so reference values and request
 * changes are not carried over.
 */
package com.velrerel.basemodule.models.emoney.workflow

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.velrerel.basemodule.models.emoney.transactions.BillCorporateTransactionRequest
import com.velrerel.basemodule.models.emoney.transactions.ReviewTransactionRequest

@Keep
class CorporateBillPaymentWorkFlow : ApplicableWorkFlow() {
    override var stepsCount = 4
    /**
     * Two references are required, so validate(1) is false and validate(2) is true.
     */
    override var referenceCount = 2

    override var request: ReviewTransactionRequest = BillCorporateTransactionRequest()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run { writeInt(1) }

    companion object CREATOR : Parcelable.Creator<CorporateBillPaymentWorkFlow> {
        override fun createFromParcel(parcel: Parcel): CorporateBillPaymentWorkFlow {
            // Takes the marker and returns a new default instance.
            parcel.readInt()
            return CorporateBillPaymentWorkFlow()
        }

        override fun newArray(size: Int): Array<CorporateBillPaymentWorkFlow?> = arrayOfNulls(size)
    }
}
