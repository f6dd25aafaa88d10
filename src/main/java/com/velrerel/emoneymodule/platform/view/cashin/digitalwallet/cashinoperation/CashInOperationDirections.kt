/*
 * Builds the navigation directions for two destinations reached from the cash-in operation: a
 * credit final page and a cash-in timeout. Callers use the companion factories, which wrap their
 * arguments in private data classes implementing NavDirections. Navigation then reads each
 * object's actionId and arguments. The arguments Bundle is rebuilt from the stored fields on every
 * read, under fixed string keys that the destination must read by the same names.
 */
package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.cashinoperation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.ids.ResourceIds
import com.velrerel.basemodule.models.emoney.response.CreditTransactionDetailsResponse
import com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.base.WalletOperationType
import java.io.Serializable

/**
 * The nested classes implement NavDirections and do not extend this class, so it serves only to
 * hold the companion factories.
 */
sealed class CashInOperationDirections {
    /**
     * As a data class, two instances with equal details, payment method and source compare equal
     * and hash alike.
     */
    private data class CreditFinalPageDirections(
        private val creditDetails: CreditTransactionDetailsResponse,
        private val paymentMethod: String?,
        private val source: String?
    ) : NavDirections {
        override val actionId = ResourceIds.actionCreditFinalPage

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Store the details in whichever form their type supports
                if (Parcelable::class.java.isAssignableFrom(CreditTransactionDetailsResponse::class.java)) {
                    result.putParcelable("credit_details", this.creditDetails as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(CreditTransactionDetailsResponse::class.java)) {
                    result.putSerializable("credit_details", this.creditDetails as Serializable)
                } else {
                    // The check looks at the declared class, not the runtime object, so every call
                    // takes the same branch. If neither interface applies, reading arguments
                    // throws instead of yielding a bundle.
                    throw UnsupportedOperationException(
                        (CreditTransactionDetailsResponse::class.java.name
                                + " must implement Parcelable or Serializable or must be an Enum.")
                    )
                }
                // A null payment method or source is still stored, as a null entry under its key.
                result.putString("paymentMethod", this.paymentMethod)
                result.putString("source", this.source)
                return result
            }

        /**
         * Overrides the generated data-class text with a fixed label; the bundle and action id do
         * not use it.
         */
        override fun toString(): String =
            "ActionDWLoansOperationDialogFragmentToCreditFinalPageFragment(creditDetails=" + creditDetails +
                    ", paymentMethod=" + paymentMethod + ", source=" + source + ")"
    }

    private data class DWCashInTimeoutDirections(
        private val requestId: Long,
        private val operationType: WalletOperationType,
        private val paymentMethod: String?
    ) : NavDirections {
        override val actionId = ResourceIds.actionDwCashInTimeout

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The id is stored as a primitive long, so the receiver reads it with getLong
                // under "requestId".
                result.putLong("requestId", this.requestId)
                // Store the operation type in whichever form its type supports
                if (Parcelable::class.java.isAssignableFrom(WalletOperationType::class.java)) {
                    result.putParcelable("operationType", this.operationType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(WalletOperationType::class.java)) {
                    result.putSerializable("operationType", this.operationType as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        (WalletOperationType::class.java.name
                                + " must implement Parcelable or Serializable or must be an Enum.")
                    )
                }
                // Renaming a key here without renaming it on the receiving side loses that value.
                result.putString("paymentMethod", this.paymentMethod)
                return result
            }

        override fun toString(): String =
            "ActionDWLoansOperationDialogFragmentToDWCashInTimeoutDialogFragment(requestId=" + requestId +
                    ", operationType=" + operationType + ", paymentMethod=" + paymentMethod + ")"
    }

    companion object {
        /**
         * Returns the interface type, so callers never see the private class behind it.
         */
        fun creditFinalPage(
            creditDetails: CreditTransactionDetailsResponse,
            paymentMethod: String?,
            source: String?
        ): NavDirections =
            CreditFinalPageDirections(creditDetails, paymentMethod, source)

        fun dwCashInTimeout(
            requestId: Long,
            operationType: WalletOperationType,
            paymentMethod: String?
        ): NavDirections =
            DWCashInTimeoutDirections(requestId, operationType, paymentMethod)
    }

}
