/*
 * Declares three Retrofit PUT endpoints on a selling scheme identified by dalreRoId: a bill
 * enquiry, a business-payments enquiry and a limits check. Each URL is https plus the baseUrl
 * host, which defaults to AppConfig.apiHostAlt.
 */
package com.velrerel.emoneymodule.core.data.remote.selnorel

import app.settings3.AppConfig
import com.velrerel.basemodule.models.emoney.request.BalanceInquiryRequest
import com.velrerel.basemodule.models.emoney.request.SelnoRelRequest
import com.velrerel.basemodule.models.emoney.response.SelnoRelResponse
import retrofit2.http.Body
import retrofit2.http.Path
import retrofit2.http.PUT

interface SelnoRelApiInterface {
    @PUT("https://{base_url}/emoney/api/retailers/v1/selling-schemes/{dalreRoId}/bill-enquiry")
    suspend fun selnoRel(
        @Path("dalreRoId")
        dalreRoId: Int,
        @Body
        selnoRelRequest: SelnoRelRequest,
        @Path("base_url")
        baseUrl: String = AppConfig.apiHostAlt
    ): SelnoRelResponse

    /**
     * Same request body and response type as selnoRel, but sent to the business-payments
     * enquiry path.
     */
    @PUT("https://{base_url}/emoney/api/retailers/v1/selling-schemes/{dalreRoId}/business-payments-enquiry")
    suspend fun businessPaymentsSelnoRel(
        @Path("dalreRoId")
        dalreRoId: Int,
        @Body
        selnoRelRequest: SelnoRelRequest,
        @Path("base_url")
        baseUrl: String = AppConfig.apiHostAlt
    ): SelnoRelResponse

    /**
     * Declares no return type, so the caller learns whether the limits check passed only from
     * whether the call completes or throws.
     */
    @PUT("https://{base_url}/emoney/api/retailers/v1/selling-schemes/{dalreRoId}/limits-check")
    suspend fun balanceInquiry(
        @Path("dalreRoId")
        dalreRoId: Int,
        @Body
        balanceInquiryRequest: BalanceInquiryRequest,
        @Path("base_url")
        baseUrl: String = AppConfig.apiHostAlt
    )
}
