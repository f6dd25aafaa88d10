/*
 * Shows the final result page of a transaction as a Compose TransactionScreen inside a
 * data-binding layout, and wires its buttons to printing, receipt viewing, bulk-transaction lists,
 * wallet balance and opt-in actions. onViewCreated copies the transaction details and scheme from
 * the navigation arguments into fields, runs auto-print, then starts observing
 * WorkflowResultViewModel. The view model's pageIndex holds the remaining print count and is
 * written back into the transaction's printing details on every change. That count decides whether
 * an action runs directly, asks for reprint confirmation or opens the block dialog. Dialog
 * outcomes return through fragment result listeners, and most actions log analytics events.
 */
package com.velrerel.emoneymodule.platform.view.workflowresult

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import androidx.databinding.ViewDataBinding

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.analytics2.CashInFlowState
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrerel.basemodule.models.emoney.TransactionDetails
import com.velrerel.basemodule.models.emoney.cashinfinalpage.WalletBalanceResponse
import com.velrerel.basemodule.models.emoney.response.BulkIndividualTransaction
import com.velrerel.basemodule.models.emoney.response.PrintTransactionResponse
import com.velrerel.basemodule.models.emoney.workflow.DalreRo
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.databinding.FragmentWorkflowFinalPageBinding
import com.velrerel.emoneymodule.platform.view.cashin.finalpage.BalanceDetailsBottomSheetDialogV2
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment
import app.transaction.ui.TransactionScreen
import app.util.AuthErrorCodes
import app.util.FormatUtils
import app.res.ResourceIdTable
import app.printer.state.AnalyticsEvent
import features.AppFeatures
import network.HttpErrorException
import rating.prompt.CashInMode
import transactions.TransactionStatus
import printing.PrintController
import java.io.File
import java.io.FileOutputStream

class WorkflowFinalPageFragment : BaseEMoneyFragment<WorkflowResultViewModel, FragmentWorkflowFinalPageBinding>() {

    /**
     * Null until onViewCreated copies it from navArgs; analytics only adds scheme fields when it
     * is set.
     */
    private var dalreRo: DalreRo? = null
    /**
     * Set in onViewCreated and then updated in place: its remaining print count follows pageIndex,
     * and its individual transaction list is replaced when a bulk screen returns a new one.
     */
    private var transactionDetails: TransactionDetails? = null
    private val navArgs by navArgs<WorkflowFinalPageFragmentArgs>()
    /**
     * Content Uri of the last saved receipt PNG; once set, viewing the receipt again reopens it
     * without a new server request.
     */
    private var receiptUri: Uri? = null

    // Compose state for the opt-in promotional card visibility
    private val optInCardState = mutableStateOf(true)

    /** Asks the server for the receipt of the current transaction. */
    private fun requestTransactionView() {
        // Does nothing without a transaction id; the server response comes back through
        // receiptEvent and is handled by onPrintResponse.
        transactionDetails?.transactionId?.let {
            viewModel.loadReceipt(it)
        }
    }

    private fun setOptInCardVisible(visible: Boolean) {
        optInCardState.value = visible
    }

    private fun openDalreRoMainPage() {
        trackEvent(analyticsEvent = "open_selling_schema_main_page")
        navigateBackSafely()
    }

    override fun getLayoutId() = R.layout.fragment_workflow_final_page

    /** Checks if printing limit, set by server, is exceeded. If it's not exceeded proceed
     * with printing otherwise ask user for confirmation to continue. */
    private fun onPrintClicked() {
            // pageIndex is read right after handlePrintAction starts its flow, before any print
            // request can finish, so it is the count before this click; trackRedReprint logs only
            // when that count is 0 or less.
            handlePrintAction()
            viewModel.pageIndex.value?.let { remaining ->
                trackRedReprint(remaining)
            }
    }

    /** Asks server for the receipt image to print. */
    private fun requestTransactionPrint() {
        trackEvent(analyticsEvent = "final_selling_schema_page_print")
        // The print event is logged even when there is no transaction id; the response arrives
        // through printResultEvent.
        val id = transactionDetails?.transactionId ?: return
        viewModel.printTransaction(id)
    }


    private fun handleAutoPrint() {
        // shouldView is true only when autoPrint is true and an image is present; autoPrint true
        // with no image falls through to handlePrintAction instead.
        val shouldAutoPrint = transactionDetails?.printing?.autoPrint == true
        val shouldView = transactionDetails?.printing?.printingImage?.takeIf { shouldAutoPrint } != null

        if (shouldView) {
            printReceiptImage(transactionDetails!!.printing!!.printingImage)
            // The image is cleared after printing, so a later call on the same details object
            // cannot print it again.
            transactionDetails?.printing?.printingImage = null
        } else {
            // Without an auto-print image, an auto-print request goes through the normal print flow.
            if (transactionDetails?.printing?.autoPrint == true)
                handlePrintAction()
        }
        // Seeds pageIndex with the server's remaining count; the pageIndex observer is registered
        // later in onViewCreated and, being LiveData, still receives this latest value when it
        // subscribes.
        viewModel.pageIndex.value = transactionDetails?.printing?.printingRemainingCount
    }

    override fun initViewModel() {
        // The factory is given the context; the base class expects viewModel to be set here.
        viewModel = ViewModelProvider(this, WorkflowResultViewModelFactory(requireContext())).get(
            WorkflowResultViewModel::class.java
        )
    }

    private fun registerHideOptInListener() {
        // Any result posted under this key hides the opt-in card for the rest of the screen's
        // life.
        setFragmentResultListener("hide_opt_in_card") { _, _ ->
            setOptInCardVisible(false)
        }
    }

    private fun observeViewModel() {

        viewModel.loading.observe(viewLifecycleOwner) {
            if (it) showProgress()
            else hideProgress()
        }

        // Prints the returned image, then calls decrementPage; when opened from a bulk individual
        // transaction, the resulting count and id are handed back to the previous screen.
        viewModel.printResultEvent.observe(viewLifecycleOwner) {
            printReceiptImage(it.imageData)
            viewModel.decrementPage()
            if (isBulkIndividualSource) {
                passResultToPreviousEntry()
            }
        }

        // A no-authentication error sets the remaining count to 0 and opens the block dialog for
        // PRINT; any other error is re-posted to errorLiveData.
        viewModel.error().observe(viewLifecycleOwner) { ex ->
            if (ex is HttpErrorException && ex.code == AuthErrorCodes.CODE_NO_AUTHENTICATION) {
                // Reset the remaining print count and block further printing
                viewModel.setPageIndex(0)
                navigateToReceiptAction(ReceiptAction.PRINT)
            } else {
                viewModel.errorLiveData.value = ex
            }
        }

        // Keeps printing.printingRemainingCount in step with pageIndex so later print and view
        // decisions see the current count; null values are ignored.
        viewModel.pageIndex.observe(viewLifecycleOwner) {
            if (it != null) {
                transactionDetails?.printing?.printingRemainingCount = it
            }
        }
        viewModel.receiptEvent.observe(viewLifecycleOwner) { receipt ->
            onPrintResponse(receipt)
        }

    }

    /**
     * Viewing uses the same counter as printing: the receipt is decoded, saved to the cache,
     * decrementPage is called, then the viewer opens only if the save produced a Uri.
     */
    private fun onPrintResponse(receipt: PrintTransactionResponse) {
        val receiptBitmap = FormatUtils.decodeBase64Bitmap(receipt.imageData)
        receiptUri = saveReceiptToUri(receiptBitmap)
        viewModel.decrementPage()
        openReceiptViewer()
    }

    /** Prints the given receipt image, or shows an error when there is none. */
    private fun printReceiptImage(image: String?) {
        // A null image shows an error instead of printing; the print count has already been
        // handled by the caller.
        if (image == null) {
            showError(getString(ResourceIdTable.receipt_image_unavailable))
            return
        }
        val bitmap = FormatUtils.decodeBase64Bitmap(image)
        PrintController(requireContext()).printBitmap(bitmap)
    }

    /** Hands the remaining print count and transaction id back to the previous screen. */
    private fun passResultToPreviousEntry() {
        // Each value is written only when a previous back stack entry exists; a null count is sent
        // as 0.
        findNavController().previousBackStackEntry?.savedStateHandle?.set(
            "TRANSACTION_REMAINING_COUNT", viewModel.pageIndex.value ?: 0
        )
        findNavController().previousBackStackEntry?.savedStateHandle?.set(
            "TRANSACTION_ID", transactionDetails?.transactionId
        )
    }

    /** Saves [Bitmap] object to the cache directory and returns a content [Uri] for it. */
    private fun saveReceiptToUri(bitmap: Bitmap): Uri? = try {
        // mkdirs creates digital_receipts under the cache directory if it is missing; the fixed
        // file name means each new receipt overwrites the previous one.
        File(context?.cacheDir, "digital_receipts").run {
            mkdirs()
            FileOutputStream("$this/digital_receipt.png").let {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                it.close()
            }
        }
        // The authority must match the FileProvider declared for this package, and the file must
        // sit in a path that provider shares, otherwise getUriForFile throws and the catch returns
        // null.
        FileProvider.getUriForFile(
            requireContext(),
            "${requireContext().packageName}.fileprovider",
            File(context?.cacheDir, "digital_receipts/digital_receipt.png")
        )
    } catch (ex: Exception) {
        // Any failure while writing or resolving the file is printed, recorded in Crashlytics and
        // turned into a null Uri.
        ex.printStackTrace()
        FirebaseCrashlytics.getInstance().recordException(Throwable("Digital receipt", ex))
        null
    }

    /** Opens the digital receipt viewer for the saved receipt. */
    private fun openReceiptViewer() {
        receiptUri?.let {
            // The scheme id is passed as -1 when dalreRo is null.
            navigateSafely(
                findNavController(),
                WorkflowResultDirections.digitalReceiptViewDialog(
                    digitalReceiptUri = it,
                    dalreRoId = dalreRo?.id ?: -1,
                    source = navArgs.navSource,
                )
            )
        }
    }

    /** Navigates to the list of individual transactions of the bulk transaction. */
    private fun onIndividualClicked() {
        logBulkSingleTxnFinal()

        // If the bulk list is null only the analytics event is logged and no navigation happens.
        val bulkList = navArgs.transactionDetails.individualTransactions

        if (bulkList != null) {
            navigateSafely(
                findNavController(),
                WorkflowResultDirections.bulkIndividualTransactions(
                    bulkList.toTypedArray(),
                    navArgs.transactionDetails.dalreRoName
                )
            )
        }
    }

    /** Navigates to Instant+ details fragment */
    private fun onOptInClicked() {
        navigateSafely(
            findNavController(),
            WorkflowResultDirections.miteDexDetails(source = "transaction_final_page")
        )
    }

    private fun handlePrintAction() {
        // Bulk transactions are judged by the highest remaining count among their individual
        // transactions; single transactions use their own count.
        if (isBulkTransaction) {

            // A failed bulk transaction, compared case-insensitively, ignores the print click
            // without feedback.
            if (transactionDetails?.status.equals(TransactionStatus.FAILED.label, true)) return

            logBulkPrintAll()
            // Individual transactions that cannot print, or have no count, add 0. Example:
            // printable counts 2, null and 0 give 2, so the reprint warning is shown. An empty
            // list gives 0.
            val maxPrintCount =
                transactionDetails?.individualTransactions?.maxOfOrNull { if (it.canPrint()) it.printingRemainingCount ?: 0 else 0 }?:0

            // Nothing left to print on any individual transaction opens the block dialog.
            if (maxPrintCount <= 0) {
                navigateToReceiptAction(ReceiptAction.PRINT)
            } else showReprintWarning(ReceiptAction.PRINT, ::onConfirmReprinting)

        } else {
            if (isBulkIndividualSource) {
                logBulkPrintSingleTxn()
            }
            val count = transactionDetails?.printing?.printingRemainingCount
            // Without a known count the print request is sent directly, with no warning.
            if (count == null) {
                requestTransactionPrint()
            } else {
                when {
                    // A positive count asks for confirmation first; 0 or below opens the block
                    // dialog. Example: count 1 shows the warning, and confirming calls
                    // requestTransactionPrint.
                    count > 0 -> showReprintWarning(ReceiptAction.PRINT, ::onConfirmReprinting)
                    count <= 0 -> {
                        navigateToReceiptAction(ReceiptAction.PRINT)
                    }
                }
            }

        }
    }


    private fun onHomeClicked() {
        // From a bulk individual transaction, Home acts like back; otherwise it returns to the
        // scheme's main page.
        if (isBulkIndividualSource) {
            handleBackNavigation()
        } else {
            openDalreRoMainPage()
        }
        // The cash-in flow state is reset after either navigation.
        CashInFlowState.reset()
    }


    /** Navigates to Digital Receipt View */
    private fun onViewDigitalReceiptClicked() {
        trackEvent(analyticsEvent = "View_Receipt")
        // A receipt already saved here is reopened without a server call and without using up the
        // count.
        if (receiptUri != null) {
            openReceiptViewer()
        } else {
            val remaining = transactionDetails?.printing?.printingRemainingCount
            // Example: remaining 3 or null requests the receipt directly; 1 asks for confirmation
            // first; 0 or below opens the block dialog.
            if (remaining != null && remaining <= 1) {
                // Explicit logic based on remaining value
                if (remaining == 1) {

                    showReprintWarning(ReceiptAction.VIEW) {
                        trackEvent("Confirming_review")
                        requestTransactionView()
                    }
                } else {
                    trackEvent("clicking_on_red_review")
                    navigateToReceiptAction(ReceiptAction.VIEW)
                }
            } else {
                requestTransactionView()
            }
        }
    }

    /** Shows the wallet balance details bottom sheet */
    private fun onWalletBalanceClicked() {
        // Only the balance after the transaction is passed, wrapped in a WalletBalanceResponse
        // under "balance_details".
        val dialog = BalanceDetailsBottomSheetDialogV2().apply {
            arguments = bundleOf(
                "balance_details" to WalletBalanceResponse(
                    afterTransaction = navArgs.transactionDetails.walletBalance
                )
            )
        }
        dialog.show(parentFragmentManager, dialog.tag)
    }

    override fun handleBackNavigation() {
        // When the page was reached from the review step, back returns to the scheme's main page
        // instead of popping one entry.
        if (navArgs.navSource == "SOURCE_REVIEW") {
            openDalreRoMainPage()
        } else {
            findNavController().navigateUp()
        }
    }

    /**
     * Determines if the opt-in card may be offered: a successful, non-bulk transaction
     * while opt-in is not yet supported.
     */
    private val checkOptInEligibility: Boolean
        get() {
            // Read while the Compose content is built, so it reflects navArgs and feature flags at
            // that time.
            val isSuccess = navArgs.transactionDetails.isSuccessful

            return isSuccess && !AppFeatures.current.isOptInSupported && !isBulkTransaction
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The base class inflates the binding; composeView is read from it before this view is
        // returned.
        val view = super.onCreateView(inflater, container, savedInstanceState)

        getBinding<FragmentWorkflowFinalPageBinding>().composeView.apply {

            // Disposes the composition when the view tree's lifecycle is destroyed, matching the
            // fragment's view lifecycle.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val result = navArgs.transactionDetails

                // showOpting reads optInCardState, a Compose state, so hiding the card recomposes
                // the screen; the other flags are plain values read during composition.
                TransactionScreen(
                    transactionDetails = result,
                    onWalletBalanceClicked = ::onWalletBalanceClicked,
                    onIndividualClicked = ::onIndividualClicked,
                    onHomeClicked = ::onHomeClicked,
                    onPrintClicked = ::onPrintClicked,
                    onDigitalReceiptClicked = ::onViewDigitalReceiptClicked,
                    onOptingClicked = ::onOptInClicked,
                    onBackPressed = ::handleBackNavigation,
                    showOpting = checkOptInEligibility && isOptInCardVisible(),
                    showAlternate = isBulkTransaction,
                    homeAlternate = isBulkIndividualSource,
                    showBack = isBulkIndividualSource,
                    showDigitalReceipt = isTransactionSuccessful,
                    showMessage = hasPaidOutstandingCredit,
                    message = transactionDetails?.outstandingWithCurrency,
                )
            }
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fields must be set first, since handleAutoPrint and the observers read them;
        // handleAutoPrint seeds pageIndex before observeViewModel subscribes.
        transactionDetails = navArgs.transactionDetails
        dalreRo = navArgs.dalreRo
        trackEvent("transaction_final_page")
        handleAutoPrint()
        updateOptInVisibility()
        observeViewModel()
        registerHideOptInListener()
        // Only bulk transactions listen for an updated individual list when this entry resumes.
        if (isBulkTransaction) {
            observeBulkResultOnResume()
        }
        // The location event is sent only when the page follows the review step, using the bulk id
        // if present.
        if (navArgs.navSource == "SOURCE_REVIEW")
            logLocationEvent(
                CashInMode.TRANSACTION_FINAL_PAGE, getBulkOrTransactionId()?.toString()
            )

    }

    private fun isOptInCardVisible(): Boolean {
        return optInCardState.value
    }


    // Shows the opt-in card only when the server flags allow it
    private fun updateOptInVisibility() {
        val result = navArgs.transactionDetails

        // Example: detailedStatus matching BALANCE_FAILED case-insensitively, showMiteDexOptinCard
        // true and isMiteDexBefore false shows the card; a null in either flag hides it.
        val shouldShow = result.detailedStatus.equals(
            AnalyticsEvent.BALANCE_FAILED.label,
            ignoreCase = true
        ) &&
                result.showMiteDexOptinCard == true &&
                result.isMiteDexBefore == false

        setOptInCardVisible(shouldShow)
    }

    private fun onConfirmReprinting() {
        trackReprintConfirmed()
        // Single transactions request the print again; bulk ones open the bulk print screen with
        // all individual transactions, or do nothing without a list.
        if (!isBulkTransaction) {
            requestTransactionPrint()
        } else {
            // Navigates to the bulk print screen
            transactionDetails?.individualTransactions?.let {
                navigateSafely(findNavController(), WorkflowResultDirections.bulkPrintAll(it.toTypedArray()))
            }
        }
    }

    /**
     * True only when the navigation source is exactly this string.
     */
    private val isBulkIndividualSource: Boolean
        get() = navArgs.navSource == "SOURCE_BULK_INDIVIDUAL_TRANSACTION"

    /**
     * Any bulk id, even with no individual transactions, makes the page treat the transaction as
     * bulk.
     */
    private val isBulkTransaction: Boolean
        get() = navArgs.transactionDetails.bulkTransactionId != null

    private val isTransactionSuccessful: Boolean
        get() = navArgs.transactionDetails.isSuccessful

    private val isHistorySource: Boolean get() = navArgs.navSource == "SOURCE_HISTORY"

    private val hasPaidOutstandingCredit: Boolean
        get() {
            // True only for a credit-type scheme with a successful transaction and a non-zero paid
            // outstanding amount; a missing amount counts as 0.0.
            val schemeType = navArgs.dalreRo?.isCreditType == true

            val isSuccess = transactionDetails?.isSuccessful == true

            val paidAmount = (transactionDetails?.paidOutstandingAmount ?: 0.0) != 0.0

            return schemeType && isSuccess && paidAmount
        }

    /**
     * Shows the reprint warning and handles the user's decision.
     * @param logicToRunOnConfirm The lambda or function to execute if 'key_confirm' is true.
     */
    private fun showReprintWarning(
        action: ReceiptAction, logicToRunOnConfirm: () -> Unit
    ) {
        // 1. Navigate to the Dialog
        navigateSafely(findNavController(), WorkflowResultDirections.reprintWarningDialog(action))

        // 2. Listen for the Fragment Result
        setFragmentResultListener("request_key_reprint_warning") { _, bundle ->
            val confirmed = bundle.getBoolean("key_confirm")

            // Registering a listener for the same key replaces the earlier one, so the lambda from
            // the latest warning runs; a missing key_confirm reads as false and is logged as
            // skipping.
            if (confirmed) {
                // Execute the specific logic passed in (Print vs Review)
                logicToRunOnConfirm.invoke()
            } else {
                trackEvent("skipping_reprint_popup")
            }
        }
    }

// --- Analytics ---

    private fun trackReprintConfirmed() {
        trackEvent(analyticsEvent = "confirming_reprint")
    }

    private fun trackRedReprint(remaining: Int) {
        // Only counts of 0 or less are logged.
        if (remaining <= 0) trackEvent(analyticsEvent = "clicking_on_red_reprint")
    }

    private fun trackEvent(analyticsEvent: String) {
        // Starts from an empty bundle; logBundle adds scheme and transaction fields.
        val bundle = Bundle()
        logBundle(analyticsEvent, bundle, dalreRo)
    }

    private fun logBundle(
        event: String, bundle: Bundle, scheme: DalreRo?
    ) {
        // Without a scheme the event is still logged, with an empty bundle.
        scheme?.let {
            bundle.putInt("selling_scheme_id", it.id)
            bundle.putString("selling_scheme_name", it.arabicName)
            bundle.putString("source", navArgs.navSource)
            val ussd = navArgs.dalreRo?.configurations?.ussd
            // A non-empty ussd configuration marks confirmation as "ussd"; null or empty marks it
            // as "app".
            val confirmationMethod = (if (ussd != null && ussd.isNotEmpty()) "ussd" else "app")
            bundle.putString("confirmation_method", confirmationMethod)
            bundle.putString("module", "transactions")
            bundle.putString("amount", transactionDetails?.totalAmount)
            bundle.putString("status", transactionDetails?.detailedStatus)
            bundle.putBoolean(
                "outstanding_paid", navArgs.transactionDetails.hasPaidOutstandingAmount()
            )
        }
        logAnalyticsEvent(event, bundle)
    }

    private fun observeBulkResultOnResume() {
        // Watches the current entry's lifecycle; on each ON_RESUME a list stored under
        // BULK_TRANSACTIONS by a later screen replaces the individual transactions.
        findNavController().currentBackStackEntry?.let { entry ->
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    entry.savedStateHandle.get<List<BulkIndividualTransaction>>("BULK_TRANSACTIONS")
                        ?.let { updatedList ->
                            // Update only once we return
                            transactionDetails?.individualTransactions = updatedList

                            // Clear the handle so the list is applied only once
                            findNavController().currentBackStackEntry?.savedStateHandle?.set(
                                "BULK_TRANSACTIONS", null
                            )
                        }
                }
            }
            // The entry can outlive this view, so the observer is removed when the view is
            // destroyed; otherwise each recreated view would add another.
            entry.lifecycle.addObserver(observer)
            viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    entry.lifecycle.removeObserver(observer)
                }
            })
        }
    }

    // --- Analytics helpers ---
    private fun logBulkPrintAll() {
        logAnalyticsEvent("bulk_print_all", bundleOf())
    }

    private fun logBulkPrintSingleTxn() {
        logAnalyticsEvent("bulk_print_single_txn", bundleOf())
    }

    private fun logBulkSingleTxnFinal() {
        // Records the navigation source with the click.
        logAnalyticsEvent("bulk_click_on_single_txn_final", bundleOf("source" to navArgs.navSource))
    }

    private fun navigateToReceiptAction(action: ReceiptAction) {
        // The block dialog reports which button closed it and which receipt action it was shown
        // for; the result is used only for analytics.
        navigateSafely(findNavController(), WorkflowResultDirections.reprintBlockDialog(action))

        setFragmentResultListener("request_key_reprint_block") { _, bundle ->
            val eventSource = bundle.getString("KEY_ACTION")

            // Version-safe bundle retrieval
            val receiptAction = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // API 33 and above use the typed getSerializable; older versions use the
                // deprecated call with a safe cast, so a wrong type becomes null.
                bundle.getSerializable("KEY_RECEIPT_ACTION", ReceiptAction::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable("KEY_RECEIPT_ACTION") as? ReceiptAction
            }

            trackReceiptAction(eventSource, receiptAction)
        }
    }

    private fun trackReceiptAction(action: String?, receiptAction: ReceiptAction?) {
        // Only KEY_CLOSE and KEY_CALL_CENTER are logged, each once per receipt action; other
        // values or a null action log nothing.
        if (action == "KEY_CLOSE") {
            when (receiptAction) {
                ReceiptAction.PRINT -> trackEvent("exiting_call_suport_reprint")

                ReceiptAction.VIEW -> trackEvent("exiting_call_suport_review")

                ReceiptAction.SHARE -> trackEvent("exiting_call_suport_reshare")

                else -> {}
            }
        } else if (action == "KEY_CALL_CENTER") {
            when (receiptAction) {
                ReceiptAction.PRINT -> trackEvent("clicking_on_call_support_reprint")

                ReceiptAction.VIEW -> trackEvent("clicking_on_call_support_review")

                ReceiptAction.SHARE -> trackEvent("clicking_on_call_support_reshare")

                else -> {}
            }
        }
    }

    /**
     * The bulk id wins when present; otherwise the single transaction id is used, which can also
     * be null.
     */
    private fun getBulkOrTransactionId(): Long? = navArgs.transactionDetails.run {
        bulkTransactionId ?: transactionId
    }

    companion object
}
