/*
 * Shows the credit loans page. On view creation it starts loading the active loans and a wallet
 * notification, then joins a one-item summary header and the loan rows into a single list.
 * Observers tied to the view lifecycle push the loading state, the summary, the loans and the
 * notifications into the views. When no loans are active, an empty-state view is shown, and its
 * button goes back. Clicks log analytics events and then open loan details, the pay flow or an
 * info sheet.
 */
package com.velrerel.emoneymodule.platform.view.loans

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ConcatAdapter
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.core.domain.loans.models.CreditLoan
import com.velrerel.emoneymodule.core.domain.loans.models.LoansSummary
import com.velrerel.emoneymodule.core.domain.loans.models.PaymentMethodsType
import com.velrerel.emoneymodule.databinding.FragmentLoansBinding
import com.velrerel.emoneymodule.platform.view.loans.adapters.LoansAdapter
import com.velrerel.emoneymodule.platform.view.loans.adapters.LoansHeaderAdapter
import navigation.LoansDirections

internal class LoansFragment : BaseLoansFragment<FragmentLoansBinding>() {

    /**
     * The source argument is only used for analytics; a null source is sent as an empty string.
     */
    private val navArgs: LoansFragmentArgs by navArgs()

    // Lazy for the view model's currency, like the header below.
    private val loansAdapter by lazy {
        LoansAdapter().apply {
            currency = viewModel.currencyCode
            retryAction = ::onLoanCardClicked
            loanClickAction = ::onLoanDetailsClicked
        }
    }

    /**
     * Lazy because the view model's currency is read at first use, which is inside
     * setupRecyclerView after the view exists. Its history button opens the e-money history.
     */
    private val headerAdapter: LoansHeaderAdapter by lazy {
        LoansHeaderAdapter().apply {
            payButtonVisible = true
            currencyLabel = viewModel.currencyCode
            onHistoryClick = { navigate(findNavController(), R.id.transactionHistoryFragment, null) }
            onPayCreditClick = ::onPayLoansClicked
            onInfoClick = ::onKnowMoreClicked
        }
    }

    override fun getLayoutId() = R.layout.fragment_loans

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(getString(R.string.credit_page), mViewDataBinding.toolbar)

        // The loads start before the observers attach. LiveData gives an observer its latest value
        // when it becomes active, so a result that arrives first still reaches the views.
        viewModel.loadActiveLoans()
        viewModel.loadLoansNotification(PaymentMethodsType.FINTECH_WALLET.value)
        setupRecyclerView()
        observeViewModel()
        setupEmptyAction()
    }

    private fun submitSummary(summary: LoansSummary) {
        // The header always holds exactly one item, and each new summary replaces the last one.
        headerAdapter.submitList(listOf(summary))
    }

    private fun submitLoans(list: List<CreditLoan>) {
        loansAdapter.submitList(list)
        // With zero loans the empty state appears; any non-empty list sets it to GONE so it takes
        // no space.
        setEmptyVisible(list.isEmpty())
    }

    private fun setupRecyclerView() {
        // The header rows come first and the loan rows follow, all in one scroll.
        mViewDataBinding.loansList.adapter = ConcatAdapter(headerAdapter, loansAdapter)
    }

    private fun onKnowMoreClicked() {
        trackEvent(
            eventName = "help_button_clicked",
            bundle = bundleOf("help_type" to "digital_loan_repayment_info")
        )
        val sheet = LoansKnowMoreBottomSheet()
        sheet.show(childFragmentManager, sheet.tag)
    }

    private fun onLoanCardClicked() {
        trackEvent(
            eventName = "static_item_clicked",
            bundle = bundleOf(
                "item_type" to "loan_card"
            )
        )
    }

    private fun onLoanDetailsClicked(loan: CreditLoan) {
        trackEvent("loan_details_clicked", bundleOf())
        // The clicked loan is passed to the details screen through the generated directions.
        navigateWithAction(
            findNavController(),
            LoansDirections.actionToLoanDetails(loan)
        )
    }

    private fun onOnBoardingCardClicked() {
        trackEvent(
            eventName = "static_item_clicked",
            bundle = bundleOf(
                "item_type" to "onboarding_card"
            )
        )
    }

    private fun onPayLoansClicked() {
        trackEvent("pay_credit_clicked", bundleOf())
        navigateWithAction(
            findNavController(),
            LoansDirections.actionToPayLoans()
        )
    }

    private fun setupEmptyAction() {
        mViewDataBinding.includeLoanEmpty.emptyAction.setOnClickListener {
            // The empty-state button simply pops one step off the navigation stack.
            findNavController().navigateUp()
        }
    }

    private fun observeViewModel() {
        viewModel.loadingLiveData().observe(viewLifecycleOwner) { isLoading ->
            showLoading(isLoading == true)
        }

        viewModel.getDetailsLiveData().observe(viewLifecycleOwner) { details ->
            trackCreditPageOpened(details.loansSummary, navArgs.source.orEmpty())
            submitSummary(details.loansSummary)
            submitLoans(details.creditLoans)
        }

        viewModel.getNotificationLiveData().observe(viewLifecycleOwner) { notification ->
            showNotificationWithDelay(
                notification,
                mViewDataBinding.includeLoansNotification,
                mViewDataBinding.clLoansContainer
            )
        }
    }

    private fun setEmptyVisible(empty: Boolean) {
        mViewDataBinding.includeLoanEmpty.root.visibility = if (empty) View.VISIBLE else View.GONE

    }
}
