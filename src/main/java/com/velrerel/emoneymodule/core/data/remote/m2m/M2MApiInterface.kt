/*
 * Declares the Retrofit calls for the M2M flow: fetching configuration, initiating a transaction
 * for a payment method, reading cash transaction details and getting a cash-out share response.
 * Each endpoint is an absolute URL whose host is filled in from the base_url path parameter. That
 * parameter defaults to AppConfig.instance.getApiHostAlt(), evaluated on each call, so callers
 * that omit it reach that host.
 */
package com.velrerel.emoneymodule.core.data.remote.m2m

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import com.velrerel.basemodule.models.emoney.m2m.M2MConfigurationDto
import com.velrerel.basemodule.models.emoney.m2m.M2MTransactionDetailsDto
import com.velrerel.basemodule.models.emoney.request.CashInOperationInitiateRequest
import com.velrerel.basemodule.models.emoney.response.PrintTransactionResponse

import app.settings3.AppConfig

interface M2MApiInterface {

    @GET("https://{base_url}/emoney/api/retailers/v1/m2m-configuration")
    suspend fun getM2MConfiguration(
        @Path("base_url") baseUrl: String = AppConfig.instance.getApiHostAlt()
    ): M2MConfigurationDto

    /**
     * The serial_number and attempt_id headers are nullable, and Retrofit leaves a header out of
     * the request when its value is null.
     */
    @POST("https://{base_url}/emoney/api/retailers/v2/payment-methods/{payment_method}/initiate")
    suspend fun confirmM2MTransaction(
        @Body request: CashInOperationInitiateRequest,
        @Header("serial_number") serialNumber: String?,
        @Header("attempt_id") attemptId: String?,
        @Path("payment_method") paymentMethod: String,
        @Path("base_url") baseUrl: String = AppConfig.instance.getApiHostAlt()
    ): M2MTransactionDetailsDto

    /**
     * Here base_url is declared first, so callers that keep its default must pass id and type by
     * name.
     */
    @GET("https://{base_url}/emoney/api/retailers/v1/cash-transaction/{id}/details")
    suspend fun getCashDetails(
        @Path("base_url") baseUrl: String = AppConfig.instance.getApiHostAlt(),
        @Path("id") id: Long,
        @Query("type") type: String
    ): M2MTransactionDetailsDto

    @GET("https://{base_url}/emoney/api/retailers/v1/cash-out/{cashOutId}/share")
    suspend fun shareM2MTransaction(
        @Path("cashOutId") cashOutId: Long,
        @Path("base_url") baseUrl: String = AppConfig.instance.getApiHostAlt()
    ): PrintTransactionResponse
}
