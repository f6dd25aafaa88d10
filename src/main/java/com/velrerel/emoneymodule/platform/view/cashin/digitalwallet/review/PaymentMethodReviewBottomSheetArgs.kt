/*
 * Rebuilds the review sheet's arguments from the fragment's Bundle in fromBundle. It throws
 * IllegalArgumentException at once when a required argument is absent.
 */
package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.review

import android.os.Bundle
import androidx.navigation.NavArgs
import com.velrerel.basemodule.models.emoney.CashInReviewResponse
import com.velrerel.emoneymodule.core.domain.banktransfer.models.SubPaymentMethod
import com.velrerel.emoneymodule.core.domain.cashrequest.model.PaymentMethod

/**
 * Arguments of the payment method review sheet, under the keys CashInAmountFragmentDirections'
 * toPaymentMethodReview puts them; subPaymentMethod is the only one that may be missing or null.
 */
data class PaymentMethodReviewBottomSheetArgs(
    val reviewResponse: CashInReviewResponse,
    val paymentMethod: PaymentMethod,
    val currency: String,
    val amount: Int,
    val subPaymentMethod: SubPaymentMethod? = null
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PaymentMethodReviewBottomSheetArgs {
            // The Bundle's class loader is set to this class's so that the Parcelable arguments
            // can be recreated from their classes.
            bundle.classLoader = PaymentMethodReviewBottomSheetArgs::class.java.classLoader
            // getInt returns 0 for a missing key, so amount's presence is checked by key instead
            // of by null.
            require(bundle.containsKey("amount")) { "Required argument \"amount\" is missing and does not have an android:defaultValue" }
            return PaymentMethodReviewBottomSheetArgs(
                requireNotNull(bundle.getParcelable("reviewResponse")) { "Required argument \"reviewResponse\" is missing" },
                requireNotNull(bundle.getParcelable("paymentMethod")) { "Required argument \"paymentMethod\" is missing" },
                requireNotNull(bundle.getString("currency")) { "Required argument \"currency\" is missing" },
                bundle.getInt("amount"),
                bundle.getParcelable("subPaymentMethod")
            )
        }
    }
}
