package com.velrerel.emoneymodule.core.domain.addprinter

import com.velrerel.basemodule.models.emoney.addprinter.AddPrinterRequest

interface AddPrinterUseCase {
    /**
     * Callbacks are untyped Function1<*, *>, so the result type is not checked at compile time.
     */
    fun addPrinter(request: AddPrinterRequest, callback: Function1<*, *>)
    fun setPrinterStatusFailure(printerId: Int, callback: Function1<*, *>)
}
