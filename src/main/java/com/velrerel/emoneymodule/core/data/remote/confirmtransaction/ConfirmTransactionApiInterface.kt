/*
 * Declares Retrofit calls for confirming a selling-scheme transaction and polling a bulk
 * transaction's status, both returning TransactionDetailsResponse from an absolute HTTPS URL whose
 * host defaults to AppConfig.instance.apiHostAlt.
 */
package com.velrerel.emoneymodule.core.data.remote.confirmtransaction

import app.settings3.AppConfig
import com.google.gson.JsonObject
import com.velrerel.basemodule.models.emoney.TransactionDetailsResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Path

interface ConfirmTransactionApiInterface {

    /**
     * PUT with a raw JsonObject body, and because attemptId and printerId are nullable, Retrofit
     * leaves out any of these headers whose value is null.
     */
    @PUT("https://{base_url}/emoney/api/retailers/v2/selling-schemes/{dalreRoId}/confirms/{uuid}")
    suspend fun confirmTransaction(
        @Path("dalreRoId") dalreRoId: Int,
        @Path("uuid") uuid: String,
        @Body reviewTransaction: JsonObject,
        @Header("serial_number") serialNumber: String,
        @Header("attempt_id") attemptId: String?,
        @Header("printer_id") printerId: Int?,
        @Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt
    ): TransactionDetailsResponse

    @GET("https://{base_url}/emoney/api/retailers/v2/transactions/bulk-transactions/{bulkId}")
    suspend fun pollBulkStatus(
        @Path("bulkId") bulkId: Long,
        @Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt
    ): TransactionDetailsResponse
}
