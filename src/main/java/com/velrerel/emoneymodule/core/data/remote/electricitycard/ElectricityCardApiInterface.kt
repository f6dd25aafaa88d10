/*
 * Declares the Retrofit calls for the card flows: two PUT enquiries for a selling scheme, a PUT
 * that confirms a token write, a DELETE with a body that reports a failed write, and a POST that
 * uploads logs. Every URL is absolute, and its {base_url} defaults to AppConfig's alternate host.
 */
package com.velrerel.emoneymodule.core.data.remote.electricitycard

import retrofit2.http.Body
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

import com.velrerel.basemodule.drataza.ZaltevexCardDetails
import com.velrerel.basemodule.models.emoney.TransactionDetailsResponse
import com.velrerel.basemodule.models.emoney.request.ElectricityCardEnquiryRequest
import com.velrerel.basemodule.models.emoney.request.ElectricityFailWritingRequest
import com.velrerel.basemodule.models.emoney.request.ElectricityLogsRequest
import com.velrerel.basemodule.models.emoney.response.ElectricityCardEnquiryResponse

import app.settings3.AppConfig

/**
 * Keeps wildcards out of the generated Java signatures, so Retrofit sees the declared parameter
 * types exactly.
 */
@JvmSuppressWildcards
internal interface ElectricityCardApiInterface {

    /**
     * The scheme id fills the {selling_scheme} segment, and the prepared
     * ElectricityCardEnquiryRequest is the body.
     */
    @PUT("https://{base_url}/emoney/api/retailers/v1/selling-schemes/{selling_scheme}/electricity-card-enquiry")
    suspend fun electricityCardEnquiry(
        @Path("selling_scheme") dalreRoId: Int,
        @Body request: ElectricityCardEnquiryRequest,
        @Path("base_url") baseUrl: String = AppConfig.instance.getApiHostAlt(),
    ): ElectricityCardEnquiryResponse

    /**
     * Zaltevex cards are sent as read, with ZaltevexCardDetails itself as the body.
     */
    @PUT("https://{base_url}/emoney/api/retailers/v1/selling-schemes/{selling_scheme}/utility-card-enquiry")
    suspend fun utilityCardEnquiry(
        @Path("selling_scheme") dalreRoId: Int,
        @Body request: ZaltevexCardDetails,
        @Path("base_url") baseUrl: String = AppConfig.instance.getApiHostAlt(),
    ): ElectricityCardEnquiryResponse

    /**
     * Sends no body and returns nothing; a failing status surfaces as a thrown exception.
     */
    @PUT("https://{base_url}/emoney/api/retailers/v1/transactions/{transactionId}/confirm-writing")
    suspend fun confirmWriteChargeToken(
        @Path("transactionId") transactionId: Long,
        @Path("base_url") baseUrl: String = AppConfig.instance.getApiHostAlt(),
    )

    @HTTP(
        method = "DELETE",
        path = "https://{base_url}/emoney/api/retailers/v2/transactions/{transactionId}/confirm-writing",
        hasBody = true,
    )
    suspend fun failWriteChargeToken(
        @Path("transactionId") transactionId: Long,
        @Body failRequest: ElectricityFailWritingRequest,
        @Path("base_url") baseUrl: String = AppConfig.instance.getApiHostAlt(),
    ): TransactionDetailsResponse

    /**
     * Posts the logs and discards any response body.
     */
    @POST("https://{base_url}/emoney/api/retailers/v1/logs/sahl")
    suspend fun sendLogs(
        @Body request: ElectricityLogsRequest,
        @Path("base_url") baseUrl: String = AppConfig.instance.getApiHostAlt(),
    )
}
