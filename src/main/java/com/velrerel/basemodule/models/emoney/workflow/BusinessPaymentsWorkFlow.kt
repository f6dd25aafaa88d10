/*
 * A business payments workflow with four steps, one required reference and a business payments
 * request. It parcels only a marker, so a recreated instance starts with defaults.
 */
package com.velrerel.basemodule.models.emoney.workflow

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.velrerel.basemodule.models.emoney.transactions.BusinessPaymentsTransactionRequest
import com.velrerel.basemodule.models.emoney.transactions.ReviewTransactionRequest

@Keep
class BusinessPaymentsWorkFlow : ApplicableWorkFlow() {
    override var stepsCount = 4
    /**
     * validate fails for a count of 0 and passes for 1 or more.
     */
    override var referenceCount = 1

    override var request: ReviewTransactionRequest = BusinessPaymentsTransactionRequest()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run { writeInt(1) }

    companion object CREATOR : Parcelable.Creator<BusinessPaymentsWorkFlow> {
        override fun createFromParcel(parcel: Parcel): BusinessPaymentsWorkFlow {
            // Discards the marker int and restores no state.
            parcel.readInt()
            return BusinessPaymentsWorkFlow()
        }

        override fun newArray(size: Int): Array<BusinessPaymentsWorkFlow?> = arrayOfNulls(size)
    }
}
