/*
 * An electricity card workflow with four steps, no required references and an electricity card
 * request. It uses the electricity-writing confirm action, turns card existence checking on, and
 * parcels only a marker int.
 */
package com.velrerel.basemodule.models.emoney.workflow

import confirmation.ConfirmAction

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.velrerel.basemodule.models.emoney.transactions.ElectricityCardTransactionRequest
import com.velrerel.basemodule.models.emoney.transactions.ReviewTransactionRequest

@Keep
class ElectricityCardWorkFlow : ApplicableWorkFlow() {
    override var stepsCount = 4
    /**
     * With zero required references, validate is true for any count of zero or more.
     */
    override var referenceCount = 0
    override val confirmAction = ConfirmAction.ELECTRICITY_WRITING
    override val shouldCheckCardExists = true

    override var request: ReviewTransactionRequest = ElectricityCardTransactionRequest()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run { writeInt(1) }

    companion object CREATOR : Parcelable.Creator<ElectricityCardWorkFlow> {
        override fun createFromParcel(parcel: Parcel): ElectricityCardWorkFlow {
            // The marker is discarded, so referenceNumberValues comes back empty and request is a
            // new default.
            parcel.readInt()
            return ElectricityCardWorkFlow()
        }

        override fun newArray(size: Int): Array<ElectricityCardWorkFlow?> = arrayOfNulls(size)
    }
}
