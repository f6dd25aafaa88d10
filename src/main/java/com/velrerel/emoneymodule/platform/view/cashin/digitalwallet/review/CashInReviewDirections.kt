/*
 * Builds the navigation action that leads from the cash-in review bottom sheet to the image
 * capture screen, carrying a review response, a payment method, a sub payment method and an
 * integer amount. Callers get it only through create, which hides the concrete action behind
 * NavDirections. The arguments Bundle is rebuilt on every read, storing each object under a fixed
 * key as Parcelable or Serializable according to its declared class, and equality covers all four
 * arguments.
 */
package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.review

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.velrerel.basemodule.models.emoney.CashInReviewResponse
import com.velrerel.emoneymodule.core.domain.banktransfer.models.SubPaymentMethod
import com.velrerel.emoneymodule.core.domain.cashrequest.model.PaymentMethod
import app.ids.ResourceIds
import java.io.Serializable

/**
 * The private constructor and abstract modifier keep this class from being instantiated; it only
 * holds the companion factory.
 */
abstract class CashInReviewDirections private constructor() {
    private class ReviewToCaptureImageAction(
        private val reviewResponse: CashInReviewResponse,
        private val paymentMethod: PaymentMethod,
        private val subPaymentMethod: SubPaymentMethod,
        private val amount: Int,
    ) : NavDirections {
        override val actionId: Int = ResourceIds.actionPaymentMethodReviewBottomSheetToCaptureImageFragment

        /**
         * A new Bundle is built on every access; the string keys used here are the names the
         * destination has to read the values under.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check looks at the declared class, not the runtime object, and tries
                // Parcelable first, so a type implementing both interfaces is stored as
                // Parcelable. Enum classes implement Serializable and therefore take the second
                // branch.
                if (Parcelable::class.java
                        .isAssignableFrom(CashInReviewResponse::class.java)
                ) {
                    result.putParcelable("reviewResponse", reviewResponse as Parcelable)
                } else if (Serializable::class.java
                        .isAssignableFrom(CashInReviewResponse::class.java)
                ) {
                    result.putSerializable("reviewResponse", reviewResponse as Serializable)
                } else {
                    // This failure surfaces only when arguments is read, not when the action is
                    // created through create.
                    throw UnsupportedOperationException(
                        CashInReviewResponse::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
                if (Parcelable::class.java
                        .isAssignableFrom(PaymentMethod::class.java)
                ) {
                    result.putParcelable("paymentMethod", paymentMethod as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
                    result.putSerializable("paymentMethod", paymentMethod as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        PaymentMethod::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
                if (Parcelable::class.java
                        .isAssignableFrom(SubPaymentMethod::class.java)
                ) {
                    result.putParcelable("subPaymentMethod", subPaymentMethod as Parcelable)
                } else if (Serializable::class.java
                        .isAssignableFrom(SubPaymentMethod::class.java)
                ) {
                    result.putSerializable("subPaymentMethod", subPaymentMethod as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        SubPaymentMethod::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
                // The amount is stored as a plain int with no range check, so zero or negative
                // values pass through unchanged.
                result.putInt("amount", amount)
                return result
            }

        /**
         * Equality compares all four arguments by value, so two separately created actions with
         * the same inputs are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ReviewToCaptureImageAction) return false
            if (reviewResponse != other.reviewResponse) return false
            if (paymentMethod != other.paymentMethod) return false
            if (subPaymentMethod != other.subPaymentMethod) return false
            if (amount != other.amount) return false
            return true
        }

        /**
         * Combines the four fields with the multiply-by-31 scheme, consistent with equals; for
         * example, with all three object hashes at 0 and amount 5, the result is 5.
         */
        override fun hashCode(): Int {
            var result = reviewResponse.hashCode()
            result = 31 * result + paymentMethod.hashCode()
            result = 31 * result + subPaymentMethod.hashCode()
            result = 31 * result + amount
            return result
        }

        override fun toString(): String =
            "ActionPaymentMethodReviewBottomSheetToCaptureImageFragment(reviewResponse=" +
                "$reviewResponse, paymentMethod=$paymentMethod, " +
                "subPaymentMethod=$subPaymentMethod, amount=$amount)"
    }

    companion object {
        /**
         * This is the only way to build the action, and it returns the private class typed only as
         * NavDirections.
         */
        fun create(
            reviewResponse: CashInReviewResponse,
            paymentMethod: PaymentMethod,
            subPaymentMethod: SubPaymentMethod,
            amount: Int,
        ): NavDirections =
            ReviewToCaptureImageAction(
                reviewResponse, paymentMethod, subPaymentMethod, amount,
            )
    }
}
