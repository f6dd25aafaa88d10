/*
 * Builds the navigation actions that leave the loan payment preview screen, each paired with the
 * arguments its destination receives. The class cannot be instantiated, so callers use the
 * companion factory functions. Each factory wraps its parameters in a private data class that
 * implements NavDirections. Reading arguments on one of these builds a fresh Bundle every time,
 * putting the object payload as Parcelable or Serializable after a runtime type check and the
 * strings under fixed keys. emptyAction is the only direction that carries an action ID with no
 * arguments.
 */
package com.velrerel.emoneymodule.platform.view.loanpaymentpreview

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.ids.ResourceIds
import com.velrerel.basemodule.models.emoney.response.CreditTransactionDetailsResponse
import com.velrerel.basemodule.models.emoney.response.DWLoanPaymentInitResponse
import com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.base.WalletOperationType
import java.io.Serializable

class LoanPaymentPreviewDirections private constructor() {
    /**
     * As a data class, two instances with equal request ID, operation type and payment method
     * compare equal. The Bundle is derived from these fields on demand rather than stored.
     */
    private data class ActionLoanPaymentPreviewToDWCashInTimeoutDialogFragment(
        val requestId: Long,
        val operationType: WalletOperationType,
        val paymentMethod: String?
    ) : NavDirections {
        override val actionId: Int = ResourceIds.dwCashInTimeoutAction

        override val arguments: Bundle
            get() {
                val result = Bundle()
            result.putLong("requestId", this.requestId)
                // The check runs on the declared class, not on the value, so every call takes the
                // same branch. An enum that is not Parcelable fails this test and goes to the
                // Serializable branch, because every Java enum implements Serializable.
                if (Parcelable::class.java.isAssignableFrom(WalletOperationType::class.java)) {
                    result.putParcelable("operationType", this.operationType as Parcelable)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(WalletOperationType::class.java)) {
                        // Reached only when the type is neither Parcelable nor Serializable, so
                        // reading arguments throws at navigation time instead of returning a
                        // Bundle.
                        throw UnsupportedOperationException(WalletOperationType::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                    result.putSerializable("operationType", this.operationType as Serializable)
                }

            // A null payment method is still stored under this key as a null string value.
            result.putString("paymentMethod", this.paymentMethod)
                return result
            }
    }

    private data class ActionLoanPaymentPreviewToCreditFinalPageFragment(
        val creditDetails: CreditTransactionDetailsResponse,
        val paymentMethod: String?,
        val source: String?
    ) : NavDirections {
        override val actionId: Int = ResourceIds.creditFinalPageAction

        override val arguments: Bundle
            get() {
                val result = Bundle()
            // The payload key is the snake_case "credit_details", while the string keys beside it
            // are camelCase; a receiver must use exactly these spellings.
            if (Parcelable::class.java.isAssignableFrom(CreditTransactionDetailsResponse::class.java)) {
                result.putParcelable("credit_details", this.creditDetails as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(
                        CreditTransactionDetailsResponse::class.java
                    )
                ) {
                    throw UnsupportedOperationException(CreditTransactionDetailsResponse::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putSerializable("credit_details", this.creditDetails as Serializable)
            }
            result.putString("paymentMethod", this.paymentMethod)
            result.putString("source", this.source)
            return result
        }
    }

    private data class ActionLoanPaymentPreviewToDWLoansOperationDialogFragment(
        val dwLoanPaymentResponse: DWLoanPaymentInitResponse,
        val paymentMethod: String?,
        val walletType: String,
        val walletDisplayName: String
    ) : NavDirections{
        override val actionId: Int = ResourceIds.dwLoansOperationAction

        override val arguments: Bundle
            get() {
                val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(DWLoanPaymentInitResponse::class.java)) {
                // Same Parcelable-then-Serializable choice as the other actions, stored under the
                // key dwLoanPaymentResponse.
                result.putParcelable("dwLoanPaymentResponse", this.dwLoanPaymentResponse as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(DWLoanPaymentInitResponse::class.java)) {  
                    throw UnsupportedOperationException(DWLoanPaymentInitResponse::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }

                result.putSerializable("dwLoanPaymentResponse", this.dwLoanPaymentResponse as Serializable)
            }

            result.putString("paymentMethod", this.paymentMethod)
            // walletType and walletDisplayName are non-null in the factory signature, so unlike
            // paymentMethod they always hold a string value.
            result.putString("walletType", this.walletType)
            result.putString("walletDisplayName", this.walletDisplayName)
                return result
            }
    }

    companion object {
        fun dwCashInTimeout(
            requestId: Long,
            operationType: WalletOperationType,
            paymentMethod: String?
        ): NavDirections = ActionLoanPaymentPreviewToDWCashInTimeoutDialogFragment(
            requestId,
            operationType,
            paymentMethod
        )

        fun creditFinalPage(
            creditDetails: CreditTransactionDetailsResponse,
            paymentMethod: String?,
            source: String?
        ): NavDirections = ActionLoanPaymentPreviewToCreditFinalPageFragment(
            creditDetails, paymentMethod, source
        )

        fun dwLoansOperation(
            dwLoanPaymentResponse: DWLoanPaymentInitResponse,
            paymentMethod: String?,
            walletType: String,
            walletDisplayName: String
        ): NavDirections = ActionLoanPaymentPreviewToDWLoansOperationDialogFragment(
            dwLoanPaymentResponse,
            paymentMethod,
            walletType,
            walletDisplayName
        )

        /**
         * ActionOnlyNavDirections supplies an empty Bundle as its arguments, so this action passes
         * no values to its destination.
         */
        fun emptyAction(): NavDirections = ActionOnlyNavDirections(ResourceIds.emptyAction)
    }
}
