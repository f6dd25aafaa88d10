/*
 * Fetches one transaction's details through the use case and reports progress through loading. A
 * success emits the details on transactionDetailsEvent, and an ErrorResult goes to error.
 */
package com.velrerel.emoneymodule.platform.view.bulkprinting.individualtransactions

import com.velrerel.emoneymodule.platform.view.error
import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.emoney.TransactionDetails
import com.velrerel.emoneymodule.core.domain.transactionhistory.TransactionsHistoryUseCase
import com.velrerel.utility.SingleLiveEvent

internal class BulkIndividualViewModel(
    private val transactionsHistoryUseCase: TransactionsHistoryUseCase
) : BaseViewModel() {
    val transactionDetailsEvent = SingleLiveEvent<TransactionDetails>()

    fun fetchTransactionDetails(transactionId: Long) {
        // Set before the request and cleared in the callback, so the fragment shows its loading
        // state for the whole fetch.
        loading.value = true
        transactionsHistoryUseCase.getTransactionDetails(transactionId) { result ->
            when (result) {
                is Success -> {
                    // The cast throws if a Success carries any other type.
                    transactionDetailsEvent.value = result.value as TransactionDetails
                }
                is ErrorResult -> {
                    error.value = result.error
                }
            }
            // Runs after either branch, so loading ends on success and on failure alike.
            loading.value = false
        }
    }
}
