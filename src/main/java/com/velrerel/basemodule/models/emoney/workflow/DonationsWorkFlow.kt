/*
 * A donations workflow with three steps and a donations request. It takes the base defaults for
 * bulk, card check and confirm action, and parcels only a marker int.
 */
package com.velrerel.basemodule.models.emoney.workflow

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.velrerel.basemodule.models.emoney.transactions.DonationsTransactionRequest
import com.velrerel.basemodule.models.emoney.transactions.ReviewTransactionRequest

@Keep
class DonationsWorkFlow : ApplicableWorkFlow() {
    override var stepsCount = 3
    /**
     * validate needs at least two reference numbers, so a count of 1 returns false.
     */
    override var referenceCount = 2
    override var request: ReviewTransactionRequest = DonationsTransactionRequest()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run { writeInt(1) }

    companion object CREATOR : Parcelable.Creator<DonationsWorkFlow> {
        override fun createFromParcel(parcel: Parcel): DonationsWorkFlow {
            // Reads the marker back; the returned object starts with default fields.
            parcel.readInt()
            return DonationsWorkFlow()
        }

        override fun newArray(size: Int): Array<DonationsWorkFlow?> = arrayOfNulls(size)
    }
}
