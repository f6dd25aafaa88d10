/*
 * Retrofit endpoints for registering a printer and for reporting a printer failure. Both use
 * absolute URLs whose host comes from the `base_url` path value.
 */
package com.velrerel.emoneymodule.core.data.remote.addprinter

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import app.settings3.AppConfig
import com.velrerel.basemodule.models.emoney.addprinter.AddPrinterRequest
import com.velrerel.basemodule.models.emoney.addprinter.PrinterData

interface AddPrinterApiInterface {

    /**
     * An absolute URL here overrides any base URL the Retrofit instance has. The default host is
     * `AppConfig.apiHostAlt`. With a plain `PrinterData` return type, a non-2xx reply throws
     * instead of returning.
     */
    @POST("https://{base_url}/emoney/api/retailers/v1/retailers/printers")
    suspend fun addPrinter(
        @Body request: AddPrinterRequest,
        @Path("base_url") baseUrl: String = AppConfig.apiHostAlt
    ): PrinterData

    /**
     * `Response<Unit>` hands back error statuses as values instead of throwing; the `printerId` is
     * put into the path.
     */
    @POST("https://{base_url}/emoney/api/retailers/v1/retailers/printers/{printerId}/failure")
    suspend fun setPrinterStatusFailure(
        @Path("printerId") printerId: Int,
        @Path("base_url") baseUrl: String = AppConfig.apiHostAlt
    ): Response<Unit>
}
