/*
 * Shows the outcome of a loan payment on the shared final page layout, taking all its data from
 * navigation arguments. The base fragment drives the page, while this subclass supplies the
 * transaction details, an empty view model and the behaviour that depends on the source. A review
 * page source makes back navigation pop to the exit destination. A history source shows the
 * toolbar and swaps the button label. The button pops to history for a history source and to the
 * exit destination otherwise.
 */
package com.velrerel.emoneymodule.platform.view.loans.finalpage

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ids.LayoutIds
import app.ids.ResourceIds
import app.ids.StringIds
import app.res.ResourceIdTable
import transactions.TransactionType
import app.util.setVisible
import com.velrerel.basemodule.base.platform.view.EmptyViewModel
import com.velrerel.basemodule.models.emoney.InfoItemResult
import com.velrerel.basemodule.models.emoney.response.CreditTransactionDetailsResponse
import com.velrerel.emoneymodule.platform.view.finalpage.BaseFinalPageFragment

class LoanPaymentFinalPageFragment : BaseFinalPageFragment<EmptyViewModel>() {

    private val args: LoanPaymentFinalPageFragmentArgs by navArgs()
    override fun getHistoryDetails(): CreditTransactionDetailsResponse = args.creditDetails

    override fun getLayoutId(): Int = LayoutIds.fragment_final_page

    override fun handleBackNavigation() {
        if (args.source == "review_page") {
            navigateBack()
        } else {
            super.handleBackNavigation()
        }
    }

    private fun navigateBack() {
        // Pops back to the exit destination and keeps it on the stack, because inclusive is false;
        // the button also uses this for any source other than the history one.
        findNavController().popBackStack(ResourceIds.finalPageExitDestination, false)
    }

    override fun onDetailsItemClicked(item: InfoItemResult, position: Int) {
        super.onDetailsItemClicked(item, position)
        // The type match ignores case, and only loan payment rows open the paid-amounts sheet,
        // after the base handling has already run.
        if (TransactionType.LOAN_PAYMENT.value.equals(item.type, true)) {
            logCreditEvent("paid_loans_clicked")
            // A null list of paid amounts becomes an empty array, so the sheet still opens, with
            // no rows.
            navigate(findNavController(),
                LoanPaidAmountDirections.actionCreditFinalPageFragmentToLoanPaidAmountDetailsBottomSheet(args.creditDetails.loansPaidAmounts?.toTypedArray() ?: emptyArray())
            )
        }
    }

    override fun initViewModel() {
        setViewModel(EmptyViewModel())

    }

    private fun setupViews() {
        if (args.source == "SOURCE_HISTORY"){
            binding.toolbar.setVisible()
        }
        binding.button.text =  getString(StringIds.finalPageButtonText)
        // A history source gets the history label, and any other source, including null, gets the
        // final page label.
        binding.button.text =  if(args.source == "SOURCE_HISTORY") getString(ResourceIdTable.historyButtonText) else getString(StringIds.finalPageButtonText)
    }

    private fun logFinalPageDisplayed() {
        logCreditEvent(
            "final_page_displayed",
            bundleOf(
                "status" to args.creditDetails.status,
                "amount" to args.creditDetails.walletReceivedAmount?.value,
                "outstanding_amount_before" to args.creditDetails.outstandingAmount,
                "overdue_amount_before" to args.creditDetails.overdueAmount,
                "payment_method" to args.paymentMethod,
                "source" to args.source
            )
        )
    }

    private fun setupClickListeners() {
        binding.button.setOnClickListener {
            if(args.source == "SOURCE_HISTORY") {
                findNavController().popBackStack(ResourceIds.historyDestination, false)
            } else navigateBack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logging comes first and runs on every view creation, so it fires again if the view is
        // recreated.
        logFinalPageDisplayed()
        setupClickListeners()
        setupViews()
    }

}
