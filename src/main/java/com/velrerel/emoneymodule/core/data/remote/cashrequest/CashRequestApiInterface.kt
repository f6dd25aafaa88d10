/*
 * Declares the retailer cash-in request endpoints as Retrofit suspend functions: cost review,
 * confirmation and collection dates. Each uses an absolute URL whose host fills the base_url path
 * parameter. That parameter defaults to AppConfig.instance.apiHostAlt, which Kotlin evaluates on
 * every call, so a changed host applies to the next request. The v1 and v2 confirmations share
 * body and headers but return different response types.
 */
package com.velrerel.emoneymodule.core.data.remote.cashrequest

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import app.settings3.AppConfig

import com.velrerel.basemodule.models.emoney.cashinfinalpage.NormeTecPageResponse
import com.velrerel.basemodule.models.emoney.request.ConfirmCashRequest
import com.velrerel.basemodule.models.emoney.request.ReviewCashInV2Request
import com.velrerel.basemodule.models.emoney.response.CollectionDatesResponse
import com.velrerel.basemodule.models.emoney.response.ConfirmCashRequestResponse
import com.velrerel.basemodule.models.emoney.response.ReviewCashInV2Response
import com.velrerel.basemodule.models.emoney.response.ReviewCashResponse

interface CashRequestApiInterface {

    /**
     * The v1 review sends the amount as a query parameter on a GET.
     */
    @GET("https://{base_url}/emoney/api/retailers/v1/cash-ins/review-request/cost")
    suspend fun reviewCashRequest(
        @Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt,
        @Query("amount") amount: Int,
    ): ReviewCashResponse

    /**
     * The v2 review switches to PUT and carries its input in a body instead of a query.
     */
    @PUT("https://{base_url}/emoney/api/retailers/v2/cash-ins/review-request/cost")
    suspend fun reviewCashV2Request(
        @Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt,
        @Body request: ReviewCashInV2Request
    ): ReviewCashInV2Response

    /**
     * Serial number and attempt id travel as headers, not in the body. baseUrl is last and
     * defaulted, so callers name the other arguments.
     */
    @PUT("https://{base_url}/emoney/api/retailers/v1/cash-ins/confirm-request")
    suspend fun confirmCashRequest(
        @Body confirmCashRequest: ConfirmCashRequest,
        @Header("serial_number") serialNumber: String,
        @Header("attempt_id") attemptId: String,
        @Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt,
    ): ConfirmCashRequestResponse

    /**
     * Same path shape and arguments as v1 under v2, but the response is a NormeTecPageResponse.
     */
    @PUT("https://{base_url}/emoney/api/retailers/v2/cash-ins/confirm-request")
    suspend fun confirmCashRequestV2(
        @Body confirmCashRequest: ConfirmCashRequest,
        @Header("serial_number") serialNumber: String,
        @Header("attempt_id") attemptId: String,
        @Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt,
    ): NormeTecPageResponse

    /**
     * Takes only an amount, like the v1 review.
     */
    @GET("https://{base_url}/emoney/api/retailers/v2/cash-ins/collection-dates")
    suspend fun getCollectionDates(
        @Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt,
        @Query("amount") amount: Int,
    ): CollectionDatesResponse
}
