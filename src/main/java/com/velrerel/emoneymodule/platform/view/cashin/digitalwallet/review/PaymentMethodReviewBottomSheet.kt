package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.review

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.cashin.review2.ReviewCard
import app.common.composeWithAnalytics
import com.velrerel.basemodule.base.platform.view.BaseEMoneyBottomSheetDialog

/**
 * The review of a cash-in by a payment method with a sub-method (a bank transfer to one bank),
 * opened by the amount screen with the server's review, drawn by ReviewCard; its Next goes on to
 * the receipt photo (CashInReviewDirections).
 */
class PaymentMethodReviewBottomSheet : BaseEMoneyBottomSheetDialog() {

    private val args by navArgs<PaymentMethodReviewBottomSheetArgs>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        return composeWithAnalytics {
            ReviewCard(reviewResponse = args.reviewResponse, currency = args.currency) {
                navigate(findNavController(), CashInReviewDirections.create(args.reviewResponse, args.paymentMethod, args.subPaymentMethod!!, args.amount))
            }
        }
    }
}
