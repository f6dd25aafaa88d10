/*
 * Defines the wallet-transfer cash-in workflow: a WalletTransferRequest, one reference, four
 * steps, and the CASH_IN_FLOW confirm action that sets it apart from the cash-out workflow. The
 * parcel carries only a fixed marker, so unparceling yields a fresh instance with these defaults.
 */
package com.velrerel.basemodule.models.emoney.workflow

import confirmation.ConfirmAction
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.velrerel.basemodule.models.emoney.transactions.ReviewTransactionRequest
import com.velrerel.basemodule.models.emoney.transactions.WalletTransferRequest

@Keep
class WalletTransferCashInWorkFlow : ApplicableWorkFlow() {
    override var referenceCount: Int = 1
    override var request: ReviewTransactionRequest =
        WalletTransferRequest()
    /**
     * Declared val, unlike the other overrides here, so the confirm action is fixed for each
     * instance.
     */
    override val confirmAction: ConfirmAction = ConfirmAction.CASH_IN_FLOW
    override var stepsCount: Int = 4

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }


    companion object CREATOR : Parcelable.Creator<WalletTransferCashInWorkFlow> {
        override fun createFromParcel(parcel: Parcel): WalletTransferCashInWorkFlow {
            parcel.readInt()
            return WalletTransferCashInWorkFlow()
        }

        override fun newArray(size: Int): Array<WalletTransferCashInWorkFlow?> {
            return arrayOfNulls(size)
        }
    }

}
