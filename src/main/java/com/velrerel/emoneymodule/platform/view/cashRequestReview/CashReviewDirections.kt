/*
 * Builds the navigation request that moves a reviewed cash request from the cash review screen to
 * the final page, carrying the amount, cash-in mode, tenure value, tenure price and confirmation
 * response. Callers get it only through the companion factory, which hides the private action
 * class behind NavDirections. The navigation component reads actionId and arguments, and arguments
 * packs the five values into a Bundle. Equality and hashing cover all five values.
 */
package com.velrerel.emoneymodule.platform.view.cashRequestReview

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.velrerel.basemodule.models.emoney.response.ConfirmCashRequestResponse
import resources.R
import java.io.Serializable

/**
 * The private constructor blocks instances, so the class serves only as a holder for the companion
 * factory.
 */
class CashReviewDirections private constructor() {
    private class ActionCashReviewFragmentToCashRequestFinalPageFragment(
        private val amount: String?,
        private val cashInMode: String?,
        private val tenureValue: String?,
        private val tenurePrice: String?,
        private val confrirmCashResponse: ConfirmCashRequestResponse
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.actionCashReviewFragmentToCashRequestFinalPageFragment

        /**
         * A new Bundle is built on every read. Null strings are stored as null entries under their
         * keys, and the destination reads each value back by the same key string.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("amount", amount)
            result.putString("cash_in_mode", cashInMode)
            result.putString("tenure_value", tenureValue)
            result.putString("tenure_price", tenurePrice)
            // The check is made on the declared class, not the instance. Parcelable is tried
            // first, so a type implementing both is stored as a parcelable.
            if (Parcelable::class.java.isAssignableFrom(ConfirmCashRequestResponse::class.java)) {
                result.putParcelable("confrirm_cash_response", confrirmCashResponse as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ConfirmCashRequestResponse::class.java)) {
                result.putSerializable("confrirm_cash_response", confrirmCashResponse as Serializable)
            } else {
                // If the type is neither Parcelable nor Serializable, every read of arguments
                // throws rather than dropping the response.
                throw UnsupportedOperationException(
                    ConfirmCashRequestResponse::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionCashReviewFragmentToCashRequestFinalPageFragment) return false
            if (amount != other.amount) return false
            if (cashInMode != other.cashInMode) return false
            if (tenureValue != other.tenureValue) return false
            if (tenurePrice != other.tenurePrice) return false
            return if (confrirmCashResponse != other.confrirmCashResponse) false else true
        }

        /**
         * Each value is folded into the result by multiplying by 31, and a null string adds 0. For
         * example, with all four strings null the result is just the response's hashCode.
         */
        override fun hashCode(): Int {
            var result = if (amount != null) amount.hashCode() else 0
            result = 31 * result + (if (cashInMode != null) cashInMode.hashCode() else 0)
            result = 31 * result + (if (tenureValue != null) tenureValue.hashCode() else 0)
            result = 31 * result + (if (tenurePrice != null) tenurePrice.hashCode() else 0)
            result = 31 * result + confrirmCashResponse.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionCashReviewFragmentToCashRequestFinalPageFragment(amount=" +
                "${this.amount}, cashInMode=${this.cashInMode}, tenureValue=${this.tenureValue}, tenurePrice=${this.tenurePrice}, confrirmCashResponse=${this.confrirmCashResponse})"
        }
    }

    companion object {
        /**
         * The return type is the NavDirections interface, so callers cannot reach the stored
         * fields.
         */
        fun actionCashReviewFragmentToCashRequestFinalPageFragment(
            amount: String?,
            cashInMode: String?,
            tenureValue: String?,
            tenurePrice: String?,
            confrirmCashResponse: ConfirmCashRequestResponse
        ): NavDirections {
            return ActionCashReviewFragmentToCashRequestFinalPageFragment(
                amount,
                cashInMode,
                tenureValue,
                tenurePrice,
                confrirmCashResponse
            )
        }
    }
}
