/*
 * Prints queued bulk transactions strictly one after another. enqueueTransactions fills the queue
 * and starts advanceQueue, which picks the next printable transaction; the print callback then
 * counts the attempt and calls advanceQueue again. Each callback lowers or zeroes
 * printingRemainingCount on the same transaction objects the fragment hands back to the previous
 * screen. Progress, image data, errors and the end of the queue are published through LiveData for
 * the fragment to observe.
 */
package com.velrerel.emoneymodule.platform.view.bulkprinting.printall

import com.velrerel.emoneymodule.platform.view.errorEvent
import network.HttpErrorException
import androidx.lifecycle.MutableLiveData
import app.result2.ErrorResult
import app.result2.Success
import app.util.AuthErrorCodes
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.emoney.response.BulkIndividualTransaction
import com.velrerel.basemodule.models.emoney.response.PrintTransactionResponse
import com.velrerel.emoneymodule.core.domain.printtransaction.PrintTransactionUseCase
import com.velrerel.utility.SingleLiveEvent

class BulkPrintAllViewModel(private val printTransactionUseCase: PrintTransactionUseCase) : BaseViewModel() {

    val printResponse = SingleLiveEvent<PrintTransactionResponse>()
    val completedCount = MutableLiveData(0)
    val completionEvent = SingleLiveEvent<Unit>()
    private val transactionQueue = mutableListOf<BulkIndividualTransaction>()

    /**
     * Index of the transaction now being handled, where -1 means none has started. Example: in a
     * queue of 3 where item 1 can't print, it goes -1, 0 (print), 1 (skipped), 2 (print), then
     * completionEvent fires.
     */
    private var currentIndex = -1

    private fun printTransaction(transaction: BulkIndividualTransaction) {
        printTransactionUseCase.printTransaction(transaction.id) { result ->
            when (result) {
                is Success -> {
                    // A null remaining count stays null on success.
                    transaction.printingRemainingCount?.let {
                        transaction.printingRemainingCount = it - 1
                    }
                    printResponse.value = result.data as PrintTransactionResponse
                }
                is ErrorResult -> {
                    when (val exception = result.exception) {
                        is HttpErrorException -> {
                            // This error code only zeroes the count and raises no errorEvent, so
                            // the queue moves on silently.
                            if (exception.errorCode() == AuthErrorCodes.EMONEY_INVALID_PRINTING_COUNT.code) {
                                // Mark this transaction as having no prints left so that it
                                // is skipped by further print attempts.
                                transaction.printingRemainingCount = 0
                            } else {
                                errorEvent.value = exception
                            }
                        }
                        else -> errorEvent.value = exception
                    }
                }
            }

            // Increment counter for progress bar
            incrementCompletedCount()

            // Advance the Queue
            advanceQueue()
        }
    }

    /**
     * Runs after every print result, success or error, and before advanceQueue. The fragment's
     * observer therefore sees the finished transaction's count before the next request starts.
     */
    private fun incrementCompletedCount() {
        val curr = completedCount.value ?: 0
        completedCount.value = curr + 1
    }

    private fun advanceQueue() {
        // Unprintable transactions are passed over by recursion without raising completedCount.
        // Once the last element has been handled, completionEvent fires, and it fires at once when
        // the queue is empty.
        if (currentIndex + 1 < transactionQueue.size) {
            ++currentIndex
            val nextTransaction = transactionQueue[currentIndex]
            if (nextTransaction.canPrint()) {
                printTransaction(nextTransaction)
            } else {
                advanceQueue()
            }
        } else {
            completionEvent.call()
        }
    }

    /**
     * Returns the live mutable list, not a copy; the fragment checks it for emptiness and passes
     * it to the previous screen.
     */
    fun getTransactionQueue() = transactionQueue

    /**
     * Continues from currentIndex rather than restarting, so the fragment calls this only while
     * the queue is empty.
     */
    fun enqueueTransactions(transactions: List<BulkIndividualTransaction>) {
        transactionQueue.addAll(transactions)
        advanceQueue()
    }
}
