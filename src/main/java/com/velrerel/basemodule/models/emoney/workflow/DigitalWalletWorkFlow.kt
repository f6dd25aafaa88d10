/*
 * A digital wallet workflow with three steps, one required reference and a digital wallet request.
 * Parceling keeps only a marker, so the restored instance has default values.
 */
package com.velrerel.basemodule.models.emoney.workflow

import confirmation.ConfirmAction

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.velrerel.basemodule.models.emoney.transactions.DigitalWalletRequest
import com.velrerel.basemodule.models.emoney.transactions.ReviewTransactionRequest

@Keep
class DigitalWalletWorkFlow : ApplicableWorkFlow() {
    override var stepsCount = 3
    override var referenceCount = 1
    /**
     * Replaces the default final-page action with OTP confirmation for this workflow.
     */
    override val confirmAction = ConfirmAction.OTP_CONFIRMATION

    override var request: ReviewTransactionRequest = DigitalWalletRequest()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run { writeInt(1) }

    companion object CREATOR : Parcelable.Creator<DigitalWalletWorkFlow> {
        override fun createFromParcel(parcel: Parcel): DigitalWalletWorkFlow {
            // Skips the marker int written in writeToParcel, then builds a fresh workflow.
            parcel.readInt()
            return DigitalWalletWorkFlow()
        }

        override fun newArray(size: Int): Array<DigitalWalletWorkFlow?> = arrayOfNulls(size)
    }
}
