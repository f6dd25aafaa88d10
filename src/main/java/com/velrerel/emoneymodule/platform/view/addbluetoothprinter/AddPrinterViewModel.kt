/*
 * Drives the add-printer screen through the use case and reports progress by setting loading and
 * failure and firing one-shot events. addPrinter sends the request, and its callback stores the
 * returned printer in the shared PrinterState and keeps its id. checkPrinterStatus reuses that id,
 * so it only sends a request after an add has succeeded. Both callbacks clear loading before
 * branching.
 */
package com.velrerel.emoneymodule.platform.view.addbluetoothprinter

import app.printer2.PrinterModelChecker

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.emoney.addprinter.AddPrinterRequest
import com.velrerel.basemodule.models.emoney.addprinter.PrinterData
import com.velrerel.emoneymodule.core.domain.addprinter.AddPrinterUseCase
import com.velrerel.utility.SingleLiveEvent

import app.printer.state.PrinterState

import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success

class AddPrinterViewModel(
    private val addPrinterUseCase: AddPrinterUseCase
) : BaseViewModel() {


    // region [Variables]
    val pinEvent = SingleLiveEvent<String>()
    val errorEvent = SingleLiveEvent<Any>()
    val successEvent = SingleLiveEvent<Any>()
    val statusFailureEvent = SingleLiveEvent<Any>()
    val addedEvent = SingleLiveEvent<datecs.AddingDatecsError?>()
    val statusEvent = SingleLiveEvent<String>()

    /**
     * The value -1 means no printer has been added yet, and checkPrinterStatus returns early while
     * it holds that value.
     */
    private var printerId = -1
    // endregion [Variables]



    // region [Callbacks]
    private fun handlePrinterAdded(request: AddPrinterRequest, result: CoroutinesHelpers) {
        // Loading is cleared for both outcomes, so the indicator stops even when the request
        // fails.
        loading().value = false
        when (result) {
            is Success -> {
                // The Success data is cast unchecked to PrinterData; any other type throws
                // ClassCastException here.
                val printerData = result.data as PrinterData
                PrinterState.printer = printerData
                printerId = printerData.id
                // Which event fires depends on PrinterModelChecker.requiresPin. When it returns
                // true, the pin from the original request is emitted on pinEvent.
                if (PrinterModelChecker.requiresPin(printerData)) {
                    pinEvent.value = request.pin
                } else {
                    errorEvent.call()
                }
            }
            is ErrorResult -> {
                successEvent.call()
                failure().value = result.error
            }
        }
    }

    private fun handleStatusFailure(result: CoroutinesHelpers) {
        loading().value = false
        // Both outcomes fire statusFailureEvent. Only the error case also publishes the error
        // through failure.
        when (result) {
            is Success -> statusFailureEvent.call()
            is ErrorResult -> {
                statusFailureEvent.call()
                failure().value = result.error
            }
        }
    }
    // endregion [Callbacks]

    fun addPrinter(request: AddPrinterRequest) {
        loading().value = true
        // The request is captured in the callback so its pin is still available once the result
        // arrives.
        addPrinterUseCase.addPrinter(request){ handlePrinterAdded(request, it) }
    }

    fun checkPrinterStatus() {
        if(printerId == -1) return
        loading().value = true
        addPrinterUseCase.setPrinterStatusFailure(printerId){ handleStatusFailure(it) }
    }
}
