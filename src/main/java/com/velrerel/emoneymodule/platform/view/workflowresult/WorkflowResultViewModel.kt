/*
 * Holds the state of the result screen. loadReceipt and printTransaction set loading to true and
 * call the use case with a callback. The matching handler then clears loading and publishes either
 * a one-shot success event or the error. Receipt errors go to the private receiptError stream that
 * error() returns, while print errors go to printErrorEvent. pageIndex is a separate page counter
 * that decrementPage lowers but never below zero.
 */
package com.velrerel.emoneymodule.platform.view.workflowresult

import androidx.lifecycle.MutableLiveData
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.emoney.response.PrintTransactionResponse
import com.velrerel.emoneymodule.core.domain.printtransaction.PrintTransactionUseCase
import com.velrerel.utility.SingleLiveEvent
import kotlin.math.max
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success

class WorkflowResultViewModel(private val printTransactionUseCase: PrintTransactionUseCase) : BaseViewModel() {

    val printResultEvent: SingleLiveEvent<PrintTransactionResponse> =
        SingleLiveEvent<PrintTransactionResponse>()

    val printErrorEvent: SingleLiveEvent<Any?> =
        SingleLiveEvent<Any?>()

    val pageIndex = MutableLiveData<Int>()

    val receiptEvent = SingleLiveEvent<PrintTransactionResponse>()

    /**
     * The receipt's own error stream: the final page hands each of its errors on to errorLiveData
     * (or resets printing on an authentication error), so it is not errorLiveData itself.
     */
    private val receiptError = MutableLiveData<Any?>()

    /**
     * The handlers write errors through error(), so receipt failures land in receiptError.
     */
    override fun error(): MutableLiveData<Any?> = receiptError



    private fun handleReceiptResult(result: CoroutinesHelpers) {
        // Loading is cleared before the result is published here, but after it in
        // handlePrintResult.
        loading.value = false
        when (result) {
            is Success -> {
                receiptEvent.value = result.value as PrintTransactionResponse
            }
            is ErrorResult -> {
                error().value = result.error
            }
        }
    }

    private fun handlePrintResult(result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                printResultEvent.value = result.value as PrintTransactionResponse
            }
            is ErrorResult -> {
                printErrorEvent.value = result.error
            }
        }
        loading.value = false
    }


    fun decrementPage() {
        // Nothing happens while pageIndex has never been set; otherwise 3 becomes 2 and 0 stays 0.
        pageIndex.value?.also {
            pageIndex.value = max(it - 1, 0)
        }
    }

    fun loadReceipt(messageID: Long) {
        loading.value = true
        // The result comes back only through the callback, which passes it to handleReceiptResult.
        printTransactionUseCase
            .getTransactionReceipt(messageID) { handleReceiptResult(it) }
    }

    fun printTransaction(messageID: Long) {
        loading.value = true
        printTransactionUseCase
            .printTransaction(messageID) { handlePrintResult(it) }
    }


    fun setPageIndex(value: Int) {
        pageIndex.value = value
    }


}
