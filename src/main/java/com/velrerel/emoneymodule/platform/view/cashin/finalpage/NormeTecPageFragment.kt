/*
 * Shows the final page of a cash-in flow through a Compose view that renders the view model's
 * normeTecPage LiveData. That data either comes straight from the navigation arguments or is
 * loaded by cash-in id. Every value the observer receives logs an analytics event, and when the
 * page was reached from "flow" it also calls the transaction-completed hook. Sharing takes two
 * steps: the first share click asks the view model for a printed receipt, and its base64 image is
 * decoded, written to the cache as a PNG and exposed through a FileProvider URI. Later clicks
 * reuse that URI.
 */
package com.velrerel.emoneymodule.platform.view.cashin.finalpage

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import androidx.databinding.ViewDataBinding

import extensions.orZero
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import app.cashin.finalpage.NormeTecPageContent
import app.ids.LayoutIds
import app.res.ResourceIdTable
import app.util.FormatUtils
import app.util.shareUri
import app.util.ToastUtil
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrerel.basemodule.models.emoney.response.PrintTransactionResponse
import com.velrerel.emoneymodule.databinding.LayoutNormeTecPageBinding
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment
import rating.prompt.CashInMode
import rating.prompt.onTransactionCompleted
import java.io.File
import java.io.FileOutputStream

class NormeTecPageFragment : BaseEMoneyFragment<BaseViewModel, ViewDataBinding>() {

    companion object {
        /**
         * Source value for which back navigation uses the base behaviour instead of leaving the
         * page like the home button.
         */
        private const val VALUE_SOURCE_HISTORY = "history"
    }

    private val navArgs by navArgs<NormeTecPageFragmentArgs>()
    /**
     * Content URI of the cached receipt image. It stays null until a print response has been
     * saved, and after that share clicks reuse it without a new request.
     */
    private var receiptUri: Uri? = null

    /**
     * Runs when printTransaction emits and opens the share sheet right away. If saving fails,
     * receiptUri stays null and shareReceiptFile shows the not-available toast instead.
     */
    private fun onReceiptPrinted(response: PrintTransactionResponse) {
        val bitmap = FormatUtils.decodeBase64Bitmap(response.imageData)
        receiptUri = saveReceiptToCache(bitmap)
        shareReceiptFile()
    }

    /**
     * Passed page data wins over the id, and only that branch refreshes the bank-transfer
     * onboarding. With no data and an id of 0, nothing is loaded and the page shows no data.
     */
    private fun loadCashInData() {
        when {
            navArgs.normeTecPageData != null -> {
                val data = requireNotNull(navArgs.normeTecPageData)
                (viewModel as CashInOutFinalPageViewModel).normeTecPage.value = data
                (viewModel as CashInOutFinalPageViewModel).refreshOnboardingIfBankTransfer()
            }

            navArgs.cashInId != 0L -> {
                (viewModel as CashInOutFinalPageViewModel).loadCashDetails(navArgs.cashInId)
            }
        }
    }

    /**
     * Called from the normeTecPage observer, so it logs once for each value delivered, and fields
     * read as null when no data is present.
     */
    private fun trackFinalPageDisplayed() {
        val data = (viewModel as CashInOutFinalPageViewModel).normeTecPage.value
        logEvent(
            event = "cashin_final_page_displayed", bundleOf(
                "status" to data?.status,
                "source" to navArgs.source,
                "cash_in_mode" to data?.cashInMode?.getValue(),
                "initial_amount" to data?.initialAmount,
                "final_amount" to data?.finalAmount,
                "payment_method" to data?.paymentMethod,
                "tenure" to data?.tenure,
                "price" to data?.tenurePrice
            ), "cash_ins"
        )
        // Only arrivals from the flow count as a completed transaction. With source "history" the
        // event is logged but this hook is skipped.
        if (navArgs.source == "flow") {
            onTransactionCompleted(
                mode = CashInMode.CASH_IN,
                transactionId = data?.cashInId,
            )
        }
    }

    private fun onHomeClick() {
        navigateBackSafely()
    }

    private fun onShareClicked() {
        val data = (viewModel as CashInOutFinalPageViewModel).normeTecPage.value
        logAnalyticsEvent(
            "share_clicked",
            bundleOf(
                "payment_method" to data?.paymentMethod
            )
        )
        // No receipt saved yet: request it, sharing continues once it is printed
        if (receiptUri == null) {
            (viewModel as CashInOutFinalPageViewModel).shareTransaction(
                (viewModel as CashInOutFinalPageViewModel).normeTecPage.value?.cashInId?.toLongOrNull().orZero()
            )
            return
        }
        shareReceiptFile()
    }

    private fun onWalletBalanceClicked() {
        val data = (viewModel as CashInOutFinalPageViewModel).normeTecPage.value
        logEvent(
            event = "balance_changes_clicked", bundleOf(
                "cash_in_mode" to data?.cashInMode?.getValue(),
                "payment_method" to data?.paymentMethod,
                "state" to data?.status?.status
            ), "cash_ins"
        )
        // The current page's wallet balance response is passed under "balance_details", and it is
        // null when no page data is loaded.
        val bottomSheetDialog = BalanceDetailsBottomSheetDialogV2().apply {
            arguments = bundleOf("balance_details" to data?.walletBalanceResponse)
        }
        bottomSheetDialog.show(parentFragmentManager, bottomSheetDialog.tag)
    }

    /**
     * Writes the bitmap as a quality-100 PNG to a fixed name under digital_receipts in the cache
     * directory, overwriting any earlier receipt. It returns a content URI that other apps can be
     * granted access to, and any exception is sent to Crashlytics with null returned.
     */
    private fun saveReceiptToCache(bitmap: Bitmap): Uri? {
        try {
            val cachePath = File(context?.cacheDir, "digital_receipts")
            // The result is ignored, so a directory that already exists is fine.
            cachePath.mkdirs()
            val stream = FileOutputStream("$cachePath/digital_receipt.png")
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            stream.close()
            val imagePath = File(context?.cacheDir, "digital_receipts/digital_receipt.png")
            // The authority is the package name plus ".fileprovider". getUriForFile throws
            // IllegalArgumentException if no matching provider covers this path, which ends in the
            // catch below.
            val contentUri = FileProvider.getUriForFile(
                requireContext(),
                requireContext().packageName + ".fileprovider",
                imagePath
            )
            return contentUri
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(Throwable("Cash in/out", e))
        }
        return null

    }

    private fun observeViewModel() {
        with(viewModel as CashInOutFinalPageViewModel) {
            // A null loading value counts as not loading.
            loading.observe(viewLifecycleOwner) { showLoading(it == true) }
            // Null responses are ignored, so only a real print result triggers caching and
            // sharing.
            printTransaction.observe(viewLifecycleOwner) { printResponse ->
                printResponse ?: return@observe
                onReceiptPrinted(printResponse)
            }

            normeTecPage.observe(viewLifecycleOwner) { cashInData ->
                trackFinalPageDisplayed()
            }
        }
    }

    /**
     * Falls back to a toast when no receipt is cached, for example after a failed save.
     */
    private fun shareReceiptFile() {
        if (receiptUri == null) {
            ToastUtil.showLong(context, getString(ResourceIdTable.receiptNotAvailable))
        } else {
            context?.let {
                it.shareUri(receiptUri!!, getString(ResourceIdTable.shareReceiptTitle))
            }
        }
    }

    override fun getLayoutId() = LayoutIds.layoutNormeTecPage

    // Opened from history: regular back; otherwise leave the flow like the home button
    override fun handleBackNavigation() {
        navArgs.source.let {
            if (it == VALUE_SOURCE_HISTORY) {
                super.handleBackNavigation()
            } else {
                onHomeClick()
            }
        }
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(
            this, CashInOutFinalPageViewModelFactory(
                context = requireContext()
            )
        ).get(CashInOutFinalPageViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding as LayoutNormeTecPageBinding).composeView.apply {
            // Ties disposal of the composition to the view tree's lifecycle, so it is released
            // with the fragment's view rather than the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Recomposes on every normeTecPage change, and state stays null until data
                // arrives.
                val state by (viewModel as CashInOutFinalPageViewModel).normeTecPage.observeAsState()
                // The back button shows only when not arriving from the flow. It routes through
                // handleBackNavigation, so the on-screen back follows the same source rule.
                NormeTecPageContent(
                    data = state,
                    onHomeClick = this@NormeTecPageFragment::onHomeClick,
                    onBackClick = this@NormeTecPageFragment::handleBackNavigation,
                    onWalletBalanceClicked = this@NormeTecPageFragment::onWalletBalanceClicked,
                    onShareClicked = this@NormeTecPageFragment::onShareClicked,
                    onBankTransferPendingTransactionOnboardingViewed = (viewModel as CashInOutFinalPageViewModel)::updateBankTransferPendingOnboarding,
                    modifier = Modifier,
                    showBackButton = navArgs.source != "flow"
                )
            }
        }

        // Data is set or requested before observers attach. LiveData still hands the latest value
        // to a new observer, so the display tracking is not missed.
        loadCashInData()
        observeViewModel()
    }
}
