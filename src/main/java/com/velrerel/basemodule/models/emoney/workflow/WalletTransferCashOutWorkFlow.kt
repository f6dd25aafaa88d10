/*
 * Defines the wallet-transfer cash-out workflow: a WalletTransferRequest, one reference, four
 * steps, and the CASH_OUT_FLOW confirm action. Parceling writes only a fixed marker, so any state
 * set after construction is lost when the object is unparceled.
 */
package com.velrerel.basemodule.models.emoney.workflow

import confirmation.ConfirmAction
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.velrerel.basemodule.models.emoney.transactions.ReviewTransactionRequest
import com.velrerel.basemodule.models.emoney.transactions.WalletTransferRequest

@Keep
class WalletTransferCashOutWorkFlow : ApplicableWorkFlow() {
    override var referenceCount: Int = 1
    override var request: ReviewTransactionRequest =
        WalletTransferRequest()
    /**
     * The only difference from the cash-in workflow. The request type, the counts and the
     * parceling are identical.
     */
    override val confirmAction: ConfirmAction = ConfirmAction.CASH_OUT_FLOW
    override var stepsCount: Int = 4

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }


    companion object CREATOR : Parcelable.Creator<WalletTransferCashOutWorkFlow> {
        override fun createFromParcel(parcel: Parcel): WalletTransferCashOutWorkFlow {
            // Reads and discards the marker written by writeToParcel before building a new default
            // instance.
            parcel.readInt()
            return WalletTransferCashOutWorkFlow()
        }

        override fun newArray(size: Int): Array<WalletTransferCashOutWorkFlow?> {
            return arrayOfNulls(size)
        }
    }

}
