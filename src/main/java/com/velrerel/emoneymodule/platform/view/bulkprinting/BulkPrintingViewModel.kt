/*
 * Drives the printing of a bulk job: it polls the job's status, collects the ids of transactions
 * whose status matches the printer success value, and prints them one at a time in the order they
 * were first seen. Each poll result goes to onBulkStatusResult, which stores the details, adds new
 * ids and starts the print chain when it is idle. It then schedules the next poll two seconds
 * later until the job reports finished. The chain runs through printTransaction, onPrintResult and
 * printNextTransaction, which share currentIndex, isPrinting and isFinished.
 */
package com.velrerel.emoneymodule.platform.view.bulkprinting

import com.velrerel.emoneymodule.platform.view.errorEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import state.PrinterState
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.emoney.TransactionDetails
import com.velrerel.basemodule.models.emoney.response.BulkIndividualTransaction
import com.velrerel.basemodule.models.emoney.response.PrintTransactionResponse
import com.velrerel.emoneymodule.core.domain.confirmtransaction.ConfirmTransactionUseCase
import com.velrerel.emoneymodule.core.domain.printtransaction.PrintTransactionUseCase
import com.velrerel.utility.SingleLiveEvent
import java.util.Collections
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BulkPrintingViewModel(
  private val confirmTransactionUseCase: ConfirmTransactionUseCase,
  private val printTransactionUseCase: PrintTransactionUseCase
) : BaseViewModel() {

  val transactionDetails = MutableLiveData<TransactionDetails>()
  val printResponse = MutableLiveData<PrintTransactionResponse>()
  val printCount = MutableLiveData(0)

  /**** Fired when a finished bulk has no transactions left to print ****/
  val printingCompletedEvent: SingleLiveEvent<Any> = SingleLiveEvent()

  /**** Private fields ****/
  private var isFinished: Boolean = false

  /**
   * Insertion order keeps elementAt(currentIndex) stable across polls. Ids repeated by later polls
   * are dropped, so each transaction is printed once.
   */
  private val paidTransactionsIds: MutableSet<Long> =
    Collections.synchronizedSet(LinkedHashSet())
  /**
   * Index of the last id handed to printing, where -1 means none has been handed over yet.
   */
  private var currentIndex = -1
  private var isPrinting = false

  private fun onBulkStatusResult(bulkId: Long, result: CoroutinesHelpers) {

    when (result) {
      is Success ->{
        val details = result.value as TransactionDetails
        transactionDetails.value = details

        val individual = details.individualTransactions ?: emptyList()

        val paidTransactions = individual
          .filter { it.status.equals(PrinterState.SUCCESS.value, true) }

        paidTransactionsIds.addAll(paidTransactions.map { it.id })

        // Update completion state
        isFinished = details.isFinished

        // Start printing only if not already printing
        if (!isPrinting) {
          // A running chain re-reads the set size at each step, so ids added by this poll get
          // printed without starting a second chain.
          printNextTransaction()
        }

        // No further polling if job is finished
        if (details.isFinished) return

      }
      is ErrorResult -> {
        errorEvent.value = result.error!!
      }
    }

    // Continue polling every 2 seconds
    viewModelScope.launch {
      // This is also reached after an error, so polling keeps going.
      delay(2000)
      pollBulkStatus(bulkId)
    }
  }

  /**
   * Handles the result of printing a single transaction
   */
  private fun onPrintResult(
    transactionId: Long,
    result: CoroutinesHelpers
  ) {
    when (result) {
      is ErrorResult -> {
        errorEvent.value = result.error
      }

      is Success -> {
        val response = result.value as PrintTransactionResponse
        printResponse.value = response

        decrementRemainingCount(transactionId)
      }
    }

    // The count also goes up after an error, so printCount is the number of attempts, and the
    // chain moves on instead of retrying.
    incrementPrintCount()
    printNextTransaction()
  }

  /**
   * Reduces the remaining print count for a single transaction
   */
  private fun decrementRemainingCount(transactionId: Long) {

    transactionDetails.value?.individualTransactions
      ?.firstOrNull { it.id == transactionId }
      ?.let {
        val currentCount = it.printingRemainingCount
        // A null count stays null. Otherwise 2 becomes 1, and 0 stays 0.
        it.printingRemainingCount = currentCount?.minus(1)?.coerceAtLeast(0)
      }

  }

  /**
   * Increments total printed counter
   */
  private fun incrementPrintCount() {
    printCount.value = (printCount.value ?: 0) + 1
  }

  private fun printNextTransaction() {

    val nextIndex = currentIndex + 1

    // With 3 ids and currentIndex 2, nextIndex is 3 and the chain stops. A later poll restarts it
    // because isPrinting is then false.
    if (nextIndex >= paidTransactionsIds.size) {
      isPrinting = false
      if (isFinished) printingCompletedEvent.call()
      return
    }

    currentIndex = nextIndex
    val transactionId = paidTransactionsIds.elementAt(currentIndex)

    printTransaction(transactionId)
  }

  fun pollBulkStatus(bulkId: Long) {
    confirmTransactionUseCase.pollBulkStatus(bulkId) { result ->
            onBulkStatusResult(bulkId,result)
    }
  }

  fun printTransaction(transactionId: Long) {
    // This is set before the call so that a poll arriving while the print is in flight does not
    // start a second chain.
    isPrinting = true
    printTransactionUseCase.printTransaction(transactionId) { result ->
            onPrintResult(
        transactionId = transactionId,
        result = result
      )
    }
  }



}
