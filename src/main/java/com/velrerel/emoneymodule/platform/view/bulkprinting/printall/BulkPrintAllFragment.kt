/*
 * Shows the bulk "print all" screen. It reads the transaction array from the navigation arguments,
 * sizes a circular progress bar to the printable ones, and hands the array to
 * BulkPrintAllViewModel, which prints them one at a time. The fragment then only reacts to the
 * view model's LiveData. Each print response is decoded from Base64 and sent to the printer, and
 * each completed count moves the progress bar and publishes the queue to the previous screen. The
 * completion event pops this screen.
 */
package com.velrerel.emoneymodule.platform.view.bulkprinting.printall

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import androidx.databinding.ViewDataBinding

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.lifecycle.ViewModelProviders
import com.velrerel.basemodule.models.emoney.response.BulkIndividualTransaction
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.databinding.FragmentBulkPrintingBinding
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment
import app.util.FormatUtils
import app.util.setGone
import printing.PrintController

class BulkPrintAllFragment : BaseEMoneyFragment<BaseViewModel, ViewDataBinding>() {

    private val navArgs: BulkPrintAllFragmentArgs by navArgs()

    /**
     * Built lazily on the first printed image, when the fragment is attached and requireContext()
     * can succeed.
     */
    private val printer: PrintController by lazy { PrintController(requireContext(), false) }

    /**
     * Read once from appPreferences on first use and passed as the second argument of every
     * printBitmap call; it may be null.
     */
    private val accountId: Long? by lazy { appPreferences.getBulkPrintingBufferTime() }

    override fun getLayoutId(): Int = R.layout.fragment_bulk_printing

    override fun initViewModel() {
        val viewModelFactory = BulkPrintAllViewModelFactory(requireContext())
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(BulkPrintAllViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val allTransactions = navArgs.transactions
        setupProgress(allTransactions)

        setupToolbar(getString(R.string.bulkPrintAll), (binding as FragmentBulkPrintingBinding).toolbar)

        observeViewModel()

        // The retained view model keeps its queue when only the view is recreated.
        if ((viewModel as BulkPrintAllViewModel).getTransactionQueue().isEmpty()) {
            (viewModel as BulkPrintAllViewModel).enqueueTransactions(allTransactions.toList())
        }
    }

    private fun observeViewModel() {
        (viewModel as BulkPrintAllViewModel).printResponse.observe(viewLifecycleOwner) {
            // The queue advances whether or not this image prints, because the view model moves on
            // right after emitting the response.
            printImage(it.imageData)
        }

        (viewModel as BulkPrintAllViewModel).completedCount.observe(viewLifecycleOwner) {
            (binding as FragmentBulkPrintingBinding).textViewCurrentProgress.text = it.toString()
            // The count rises only after a print attempt, never for a skipped transaction. For 5
            // transactions of which 2 can't print, the max is 3 and each of the 3 printed ones
            // adds one.
            updateProgress(it)

            // After every step, hands the live queue, with each transaction's updated
            // printingRemainingCount, to the previous screen's SavedStateHandle under
            // BULK_TRANSACTIONS. If there is no previous entry, the ?. chain does nothing.
            findNavController().previousBackStackEntry?.savedStateHandle?.set(
                    "BULK_TRANSACTIONS",
                    (viewModel as BulkPrintAllViewModel).getTransactionQueue(),
            )
        }

        (viewModel as BulkPrintAllViewModel).completionEvent.observe(viewLifecycleOwner) {
            // Leaves once the view model has passed the last queued transaction, which happens at
            // once for an empty array.
            findNavController().navigateUp()
        }
    }

    private fun setupProgress(allTransactions: Array<BulkIndividualTransaction>) {
        // Remove the transactions that are out of printing count
        val transactions = allTransactions.filter { it.canPrint() }
        // Counted with canPrint to match what the view model will print, since it skips the rest
        // without counting them.
        val totalCount = transactions.size
        (binding as FragmentBulkPrintingBinding).progressCircular.max = totalCount
        (binding as FragmentBulkPrintingBinding).textViewProgress.text = getString(R.string.completedBulkPrint)
        (binding as FragmentBulkPrintingBinding).divider.setGone()
    }

    private fun updateProgress(progress: Int) {
        (binding as FragmentBulkPrintingBinding).progressCircular.progress = progress
    }

    private fun printImage(bitmapStr: String?) {
        // A response without image data is reported as an error, and nothing is sent to the
        // printer.
        if (bitmapStr == null) {
            showErrorMessage(getString(R.string.errorPrintingRaft))
            return
        }

        val bitmap = FormatUtils.decodeBase64Bitmap(bitmapStr)
        printer.printBitmap(bitmap, accountId)
    }

}
