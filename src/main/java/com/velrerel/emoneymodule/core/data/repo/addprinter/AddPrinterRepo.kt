/*
 * Suspending contract that adds a printer, returning its PrinterData, and flags a printer as
 * failed by id.
 */
package com.velrerel.emoneymodule.core.data.repo.addprinter

import com.velrerel.basemodule.models.emoney.addprinter.AddPrinterRequest
import com.velrerel.basemodule.models.emoney.addprinter.PrinterData

interface AddPrinterRepo {
    suspend fun addPrinter(request: AddPrinterRequest): PrinterData
    suspend fun setPrinterStatusFailure(printerId: Int): Unit
}
