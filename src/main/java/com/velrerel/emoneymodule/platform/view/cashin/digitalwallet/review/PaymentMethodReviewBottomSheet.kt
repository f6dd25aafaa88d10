package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.review

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.velrerel.basemodule.base.platform.view.BaseEMoneyBottomSheetDialog
import emoney.R

/**
 * The review of a cash-in by a payment method with a sub-method (a bank transfer to one bank),
 * opened by the amount screen with the server's review: the calculation rows, the total and its
 * hint; Confirm goes on to the receipt photo (CashInReviewDirections).
 */
class PaymentMethodReviewBottomSheet : BaseEMoneyBottomSheetDialog() {

    private val args by navArgs<PaymentMethodReviewBottomSheetArgs>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val review = args.reviewResponse
        val paymentMethod = args.paymentMethod
        val subPaymentMethod = args.subPaymentMethod
        val currency = args.currency
        val amount = args.amount
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            fun line(text: String) = addView(TextView(context).apply { this.text = text })
            line(listOfNotNull(paymentMethod.displayName, subPaymentMethod?.name).joinToString(" - "))
            review.calculationDetails.orEmpty().forEach { line("${it.title.orEmpty()}: ${it.value.orEmpty()} $currency") }
            line("${review.value ?: amount} $currency")
            review.hint?.let(::line)
            addView(Button(context).apply {
                text = getString(R.string.confirm)
                setOnClickListener {
                    navigate(findNavController(), CashInReviewDirections.create(review, paymentMethod, subPaymentMethod!!, amount))
                }
            })
        }
    }
}
