/*
 * Lists the transactions of one bulk job, opens a transaction's details when its row is tapped,
 * and applies print counts sent back from that screen. The navigation arguments are copied into
 * transactions, and that list goes to the adapter. A row click asks BulkIndividualViewModel for
 * details, and its event logs an analytics entry and then navigates. Results return through the
 * saved state handle of this destination's back-stack entry, and the updated list is passed on to
 * the previous entry.
 */
package com.velrerel.emoneymodule.platform.view.bulkprinting.individualtransactions

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import androidx.databinding.ViewDataBinding

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ids.LayoutIds
import com.velrerel.basemodule.models.emoney.TransactionDetails
import com.velrerel.basemodule.models.emoney.response.BulkIndividualTransaction
import com.velrerel.emoneymodule.databinding.FragmentBulkIndividualTransactionsBinding
import com.velrerel.emoneymodule.platform.view.adapters.BulkIndividualTransactionAdapter
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment

class BulkIndividualTransactionsFragment : BaseEMoneyFragment<BaseViewModel, ViewDataBinding>() {

    private val args: BulkIndividualTransactionsFragmentArgs by navArgs()
    /**
     * The list object given to the adapter; its elements are the same objects that
     * observeBackStackEntry later changes.
     */
    private var transactions: List<BulkIndividualTransaction> = emptyList()

    override fun getLayoutId(): Int {
        return LayoutIds.fragmentBulkIndividualTransactions
    }

    override fun initViewModel() {
        // The factory builds a BulkIndividualViewModel, and the casts further down depend on that
        // type.
        val viewModelFactory: ViewModelProvider.Factory = BulkIndividualViewModelFactory(requireContext())
        viewModel = ViewModelProvider(this, viewModelFactory)[BulkIndividualViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before setupRecyclerView, because the adapter is built from this list, which is
        // empty until this line.
        transactions = args.transactions.toList()
        setupToolbar(args.serviceTitle, binding.root)
        setupRecyclerView()
        setupBackButton()
        observeViewModel()
        observeBackStackEntry()
    }

    /**
     * Click callback for the adapter; the details arrive later through transactionDetailsEvent,
     * not as a return value.
     */
    private fun onTransactionClicked(transactionId: Long) {
        (viewModel as BulkIndividualViewModel).fetchTransactionDetails(transactionId)
    }

    private fun logTransactionClick(transactionDetails: TransactionDetails) {
        logAnalyticsEvent(
            "bulk_click_on_single_txn", bundleOf(
                "transaction_id" to transactionDetails.transactionId,
                "status" to transactionDetails.status
            )
        )
    }

    private fun navigateToTransactionDetails(transactionDetails: TransactionDetails) {
        navigate(
            findNavController(),
            BulkIndividualFragmentDirections.toWorkflowFinalPage(transactionDetails, null, "SOURCE_BULK_INDIVIDUAL_TRANSACTION")
        )
    }

    private fun setupBackButton() {
        (binding as FragmentBulkIndividualTransactionsBinding).submitButton.setOnClickListener {
            // The submit button only leaves the screen, just like the system back action.
            activity?.onBackPressed()
        }
    }

    private fun observeViewModel() {
        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) showLoading() else hideLoading()
        }
        (viewModel as BulkIndividualViewModel).transactionDetailsEvent.observe(viewLifecycleOwner) { details ->
            logTransactionClick(details)
            // Each emitted details object is logged first and then opens the details page.
            navigateToTransactionDetails(details)
        }
    }

    // Applies the remaining print count reported back by the details screen
    // and hands the updated list to the previous screen.
    private fun observeBackStackEntry() {
        val navController = findNavController()
        // With no current back-stack entry, returned results are never observed.
        val backStackEntry = navController.currentBackStackEntry ?: return
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                val transactionId = backStackEntry.savedStateHandle.get<Long>("TRANSACTION_ID")
                val remainingCount = backStackEntry.savedStateHandle.get<Int>("TRANSACTION_REMAINING_COUNT")

                // Both keys must be present, so returning without a result changes nothing.
                if (transactionId != null && remainingCount != null) {
                    // If no id matches, the count is dropped, but the keys are still cleared and
                    // the list is still forwarded.
                    val transaction = transactions.find { it.id == transactionId }
                    transaction?.printingRemainingCount = remainingCount

                    // Clearing the keys stops a later ON_RESUME from applying the same result a
                    // second time.
                    findNavController().currentBackStackEntry?.savedStateHandle?.set("TRANSACTION_ID", null)
                    findNavController().currentBackStackEntry?.savedStateHandle?.set("TRANSACTION_REMAINING_COUNT", null)
                    findNavController().previousBackStackEntry?.savedStateHandle?.set("BULK_TRANSACTIONS", transactions)
                }
            }
        }
        // The observer is tied to the back-stack entry rather than the view, because the entry's
        // resume marks the return.
        backStackEntry.lifecycle.addObserver(observer)
        // onViewCreated adds a new observer each time, so each one is removed when its view is
        // destroyed.
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) backStackEntry.lifecycle.removeObserver(observer)
        })
    }

    private fun setupRecyclerView() {
        (binding as FragmentBulkIndividualTransactionsBinding).transactionsList.adapter =
            BulkIndividualTransactionAdapter(transactions, ::onTransactionClicked)
    }

    companion object
}
