/*
 * Shows the progress of a bulk print job and prints each receipt as it arrives. When the view is
 * created, the screen titles the toolbar with the service name and hides its action button. It
 * then asks the view model to poll the status of bulkId, sets the progress maximum, and starts
 * observing. After that, three LiveData streams drive it: print responses are decoded from Base64
 * and sent to the printer, count updates move the text and the progress bar, and the completion
 * event navigates to the final workflow page. Because LiveData hands its latest value to a newly
 * active observer, a value set during polling before the observers are attached is still
 * delivered.
 */
package com.velrerel.emoneymodule.platform.view.bulkprinting

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import androidx.databinding.ViewDataBinding

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ids.LayoutIds
import app.res.ResourceIdTable
import app.res.ViewIds
import app.util.FormatUtils
import app.util.gone
import com.velrerel.basemodule.models.emoney.response.PrintTransactionResponse
import com.velrerel.basemodule.models.emoney.transactions.BulkPrintingTransactionRequest
import com.velrerel.emoneymodule.databinding.FragmentBulkPrintingBinding
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment
import printing.PrintController
import com.velrerel.emoneymodule.platform.view.errorEvent

class BulkPrintingFragment : BaseEMoneyFragment<BaseViewModel, ViewDataBinding>() {
    /**
     * The property's JVM getter would be getNavArgs, which clashes with the private getNavArgs()
     * method, so it is renamed.
     */
    @get:JvmName("navArgsValue")
    private val navArgs by navArgs<BulkPrintingFragmentArgs>()
    /**
     * Created on the first print, which needs the fragment to still be attached because
     * requireContext throws otherwise.
     */
    private val printer by lazy {
        createPrinter()
    }
    /**
     * Despite the name, this holds the config's bulkPrintingBufferTime; it is passed to printBitmap.
     */
    private val transactionId by lazy {
        getTransactionIdOrNull()
    }

    override fun getLayoutId(): Int = LayoutIds.fragment_bulk_printing

    override fun initViewModel() {
        // The factory receives the context, so the view model is built with it rather than by the
        // default factory.
        setViewModel(ViewModelProviders.of(this, BulkPrintingViewModelFactory(requireContext()))[BulkPrintingViewModel::class.java])
    }

    override fun handleBackNavigation() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        val title = getNavArgs().service.name
        val toolbar = (getBinding() as FragmentBulkPrintingBinding).toolbar
        setupToolbar(title, toolbar)

        toolbar.findViewById<View>(ViewIds.toolbar_action_button).gone()

        (getViewModel() as BulkPrintingViewModel).pollBulkStatus(getNavArgs().bulkId)

        // The maximum is set before the observers start, so the first count is shown against the
        // right total.
        setupProgressMax()

        observeViewModel()
    }

    private fun getTransactionIdOrNull() = appPreferences.getBulkPrintingBufferTime()

    private fun getNavArgs() = navArgs

    private fun navigateToReview() {
        // transactionDetails must already hold a value when the completion event fires, because
        // the !! throws otherwise.
        safeNavigate(
            findNavController(), BulkPrintingFragmentDirections.toWorkflowFinalPage(
                (getViewModel() as BulkPrintingViewModel).transactionDetails.value!!,
                getNavArgs().dalreRo,
                "SOURCE_REVIEW"
            )
        )
    }

    private fun setupProgressMax() {
        // For example, a BulkPrintingTransactionRequest with cardsCount 25 gives a maximum of 25,
        // and any other request type gives 1.
        val cardsCount = getNavArgs().workflow.request.let {
            when (it) {
                is BulkPrintingTransactionRequest -> it.cardsCount
                else -> 1
            }
        }

        (getBinding() as FragmentBulkPrintingBinding).progressBar.max = cardsCount
    }

    private fun printReceipt(imageData: String?) {
        // With no image data, the screen shows an error for this receipt and prints nothing; later
        // responses are still handled.
        if (imageData == null) {
            val message = getString(ResourceIdTable.print_receipt_failed)
            showErrorMessage(message)
            return
        }

        val bitmap = FormatUtils.decodeBase64Bitmap(imageData)
        // transactionId here is the buffer-time value described above, not an ID.
        printer.printBitmap(bitmap, transactionId)
    }

    private fun createPrinter() = PrintController(requireContext(), false)

    /**
     * Each observer is bound to viewLifecycleOwner, so updates stop once the view is destroyed.
     */
    private fun observeViewModel() {
        (getViewModel() as BulkPrintingViewModel).printResponse.observe(viewLifecycleOwner, ::onPrintResponse)

        (getViewModel() as BulkPrintingViewModel).printCount.observe(viewLifecycleOwner, ::onPrintProgress)

        (getViewModel() as BulkPrintingViewModel).printingCompletedEvent.observe(viewLifecycleOwner) { onReviewRequested(Unit) }
    }

    private fun onPrintResponse(response: PrintTransactionResponse) {
        printReceipt(response.imageData)
    }

    private fun onPrintProgress(count: Int?) {
        (getBinding() as FragmentBulkPrintingBinding).transactionsCount.text = count.toString()
        // count must be non-null, and the label text is set before the !! runs.
        setProgress(count!!)
    }

    private fun onReviewRequested(@Suppress("UNUSED_PARAMETER") unit: Unit) {
        navigateToReview()
    }

    /**
     * ProgressBar clamps progress to its maximum, so with a maximum of 25 a count of 30 simply
     * shows a full bar.
     */
    private fun setProgress(completedCount: Int) {
        (getBinding() as FragmentBulkPrintingBinding).progressBar.progress = completedCount
    }
}
