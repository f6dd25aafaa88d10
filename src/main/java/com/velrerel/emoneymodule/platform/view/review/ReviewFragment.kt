package com.velrerel.emoneymodule.platform.view.review

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ids.LayoutIds
import app.ids.StringIds
import app.res.R
import app.review.ReviewPageSection
import app.review.reviewPageScaffold
import app.util.setGone
import app.util.setVisible
import com.velrerel.basemodule.models.emoney.TransactionDetails
import com.velrerel.basemodule.models.emoney.WalletTransferSettings
import confirmation.ConfirmAction
import com.velrerel.basemodule.models.emoney.transactions.BulkPrintingTransactionRequest
import com.velrerel.basemodule.models.emoney.transactions.DigitalWalletRequest
import com.velrerel.emoneymodule.platform.view.digitalwallet.infodialogs.InfoDialogFlow
import com.velrerel.emoneymodule.databinding.FragmentReviewBinding
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment
import network.HttpErrorException

/**
 * The review of a payment: the review page (reviewPageScaffold) shows the scheme, the reference,
 * the amounts the backend computed (fee and total), its warnings and, for a bulk, the card count.
 * Confirm asks for the e-money PIN first ("key_verify_pin"), then confirms the reviewed
 * transaction and opens its final page (a wallet cash-in or cash-out first opens its transfer dialog).
 */
internal class ReviewFragment : BaseEMoneyFragment<ReviewViewModel, FragmentReviewBinding>(), ReviewFragmentHandler {

    private val args by navArgs<ReviewFragmentArgs>()

    override fun getLayoutId(): Int = LayoutIds.fragment_review

    override fun initViewModel() {
        viewModel = ViewModelProvider(this, ReviewViewModelFactory(requireContext())).get(ReviewViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setHandler(this)
        if (savedInstanceState == null) {
            viewModel.selectService(args.service, args.group, args.scheme, args.workflow)
        }
        binding.reviewComposeView.setContent {
            val state = viewModel.getUiState()
            reviewPageScaffold(
                // The page shows the bulk editor for a bulk section: the view model's bulk state.
                reviewPageState = if (state.isBulkEnabled) state.copy(reviewPageSection = ReviewPageSection.BulkSection(state.bulkPrintingState)) else state,
                currency = viewModel.currencyCode,
                onConfirmBtnClick = ::onConfirmClicked,
                onBackClick = ::navigateBackSafely,
                onIncreaseBtnClick = { viewModel.increaseQuantity(); viewModel.refreshCalculation() },
                onDecreaseBtnClick = { viewModel.decreaseQuantity(); viewModel.refreshCalculation() },
                onBulkQuantityTextChanged = {
                    if (!viewModel.isInvalidInput(it)) {
                        viewModel.onQuantityChanged(it)
                        if (viewModel.isValidQuantity(it)) viewModel.refreshCalculation()
                    }
                },
                onSuggestCountClicked = { viewModel.useSuggestedCount(); viewModel.refreshCalculation() }
            )
        }
        viewModel.isLoading().observe(viewLifecycleOwner) { if (it) showLoading() else hideLoading() }
        viewModel.transactionDetailsEvent.observe(viewLifecycleOwner, ::openFinalPage)
        viewModel.errorEvent.observe(viewLifecycleOwner, ::showReviewError)
        viewModel.error().observe(viewLifecycleOwner) { it?.let(::showReviewError) }
        // The balance covers fewer cards than asked: the page offers the count it covers.
        viewModel.suggestedCountEvent.observe(viewLifecycleOwner) { count ->
            count?.let { showReviewError("${getString(StringIds.bulkSuggestionTitle)}: $it") }
        }
        // A bulk confirmed as a single card: its status, as the server gave it.
        viewModel.statusEvent.observe(viewLifecycleOwner) { it?.let(::showMessage) }
        // The suggested single card was taken: the suggestion's warning is done with.
        viewModel.singleCardEvent.observe(viewLifecycleOwner) { binding.warningText.setGone() }
        setFragmentResultListener("key_verify_pin") { _, _ -> confirm() }
    }

    override fun onConfirmClicked() {
        if (!viewModel.getUiState().isConfirmationBtnEnabled) return
        if (args.workflow.confirmAction == ConfirmAction.OTP_CONFIRMATION) startWalletCollection() else navigateToEMoneyVerifyPinCode()
    }

    /**
     * A collection from a customer's wallet is confirmed with the customer's code: the wallet is
     * asked to text it (the trial capture), then the info dialog leads to the code screen.
     */
    private fun startWalletCollection() {
        val request = args.workflow.request as DigitalWalletRequest
        viewModel.captureTrialTransaction(args.scheme.id, request.amount, request.referenceNumber.orEmpty())
        findNavController().navigate(
            R.id.actionReviewFragmentToDigitalWalletInfoDialog,
            bundleOf("scheme" to args.scheme, "workflow" to args.workflow,
                "ussd" to args.scheme.configurations?.ussd.orEmpty(), "type" to InfoDialogFlow.AmountFlow)
        )
    }

    private fun confirm() {
        // A bulk confirms the count of cards the page shows.
        (args.workflow.request as? BulkPrintingTransactionRequest)?.cardsCount = viewModel.getUiState().bulkQuantityValue
        viewModel.confirmReview(
            args.scheme.id,
            args.workflow.request,
            args.workflow.referenceNumberValues.values.firstOrNull(),
            viewModel.getUiState().totalAmount?.value
        )
    }

    private fun openFinalPage(transactionDetails: TransactionDetails) {
        // A customer wallet cash-in or cash-out waits for the customer first, in its transfer dialog.
        val transferDialog = when (args.workflow.confirmAction) {
            ConfirmAction.CASH_IN_FLOW -> R.id.transferWalletCashInFragment
            ConfirmAction.CASH_OUT_FLOW -> R.id.transferWalletCashOutFragment
            else -> null
        }
        if (transferDialog != null) {
            val settings = WalletTransferSettings(transactionDetails.ussd.orEmpty(), transactionDetails.timeoutInSeconds ?: 30)
            findNavController().navigate(
                transferDialog,
                bundleOf("transactionDetails" to transactionDetails, "selling_scheme" to args.scheme,
                    "workFlow" to args.workflow, "transferSettings" to settings)
            )
            return
        }
        findNavController().navigate(
            R.id.action_reviewFragment_to_workflowFinalPageFragment,
            bundleOf("transactionDetails" to transactionDetails, "selling_scheme" to args.scheme)
        )
    }

    private fun showReviewError(error: Any) {
        // The server's message, read without consuming the body (the error may be shown twice).
        val message = (error as? HttpErrorException)?.errorMessage
            ?: getErrorMessage(error).takeIf { it.isNotEmpty() }
            ?: (error as? Throwable)?.message
        binding.warningText.text = message.orEmpty()
        binding.warningText.setVisible()
    }
}
