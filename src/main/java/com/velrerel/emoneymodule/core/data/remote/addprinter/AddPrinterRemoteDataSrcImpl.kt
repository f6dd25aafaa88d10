/*
 * Passes each call to `AddPrinterApiInterface`, leaving `baseUrl` at its default, so every request
 * goes to `AppConfig.apiHostAlt`.
 */
package com.velrerel.emoneymodule.core.data.remote.addprinter

import com.velrerel.basemodule.models.emoney.addprinter.AddPrinterRequest
import com.velrerel.basemodule.models.emoney.addprinter.PrinterData

class AddPrinterRemoteDataSrcImpl(
    private val apiInterface: AddPrinterApiInterface
) : AddPrinterRemoteDataSrc {


    override suspend fun addPrinter(
        request: AddPrinterRequest
    ): PrinterData {
        // The server's reply comes back unchanged; HTTP and network errors reach the caller as
        // exceptions.
        return apiInterface.addPrinter(request)
    }

    override suspend fun setPrinterStatusFailure(printerId: Int) {
        // The `Response` is dropped, so an error status from the server goes unnoticed here; only
        // exceptions, such as I/O failures, reach the caller.
        apiInterface.setPrinterStatusFailure(printerId)
    }
}
