/*
 * Data-source contract for printer registration and failure reporting; callers never pass a host.
 */
package com.velrerel.emoneymodule.core.data.remote.addprinter

import com.velrerel.basemodule.models.emoney.addprinter.AddPrinterRequest
import com.velrerel.basemodule.models.emoney.addprinter.PrinterData

interface AddPrinterRemoteDataSrc {

    suspend fun addPrinter(
        request: AddPrinterRequest,
    ): PrinterData

    /**
     * Returns nothing, so the caller cannot see the server's reply status.
     */
    suspend fun setPrinterStatusFailure(printerId: Int)

}
