/*
 * Declares two Retrofit calls on the same transaction print URL that differ only in their
 * defaults. printTransaction sends printingCheck=true and may add a printer_id header.
 * getTransactionReceipt sends printingCheck=false and never sends that header. Both parse the body
 * into PrintTransactionResponse.
 */
package com.velrerel.emoneymodule.core.data.remote.printtransaction

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

import app.settings3.AppConfig

import com.velrerel.basemodule.models.emoney.response.PrintTransactionResponse

interface PrintTransactionApiInterface {

    /**
     * When printerId is null, Retrofit omits the printer_id header instead of sending an empty
     * value.
     */
    @GET("https://{base_url}/emoney/api/retailers/v1/transactions/{transactionId}/print")
    suspend fun printTransaction(
        @Path("transactionId") transactionId: Long,
        @Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt,
        @Header("printer_id") printerId: Int? = null,
        @Query("printingCheck") printingCheck: Boolean = true
    ): PrintTransactionResponse

    /**
     * Same URL as printTransaction, but with printingCheck=false and no printer header.
     */
    @GET("https://{base_url}/emoney/api/retailers/v1/transactions/{transactionId}/print")
    suspend fun getTransactionReceipt(
        @Path("transactionId") transactionId: Long,
        @Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt,
        @Query("printingCheck") printingCheck: Boolean = false
    ): PrintTransactionResponse
}
