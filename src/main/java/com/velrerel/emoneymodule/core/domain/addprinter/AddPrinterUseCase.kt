package com.velrerel.emoneymodule.core.domain.addprinter

import app.result2.CoroutinesHelpers

import com.velrerel.basemodule.models.emoney.addprinter.AddPrinterRequest

interface AddPrinterUseCase {
    /**
     * Callbacks are untyped Function1<CoroutinesHelpers, Unit>, so the result type is not checked at compile time.
     */
    fun addPrinter(request: AddPrinterRequest, callback: Function1<CoroutinesHelpers, Unit>)
    fun setPrinterStatusFailure(printerId: Int, callback: Function1<CoroutinesHelpers, Unit>)
}
