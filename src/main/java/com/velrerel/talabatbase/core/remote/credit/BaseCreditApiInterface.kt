/*
 * Retrofit endpoints for the current retailer's credit: one switches credit onboarding through a
 * PUT and one reads the credit balance for a city. Both build a full URL from a base_url
 * placeholder that defaults to UrlConfig.getBaseUrl(), plus a user-type path segment.
 */
package com.velrerel.talabatbase.core.remote.credit

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Query
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.CreditBalanceResponse
import retrofit2.http.PUT
import retrofit2.http.Path

import com.velrerel.talabatbase.core.models.CreditToggleRequest

import config.UrlConfig

interface BaseCreditApiInterface {

    /**
     * Since base_url is not encoded, Retrofit percent-encodes it, so it must be a bare host. The
     * result is declared as Any, so callers get no typed body back.
     */
    @PUT("https://{base_url}/commerce/api/{user-type}/v1/retailers/current/credit-configs")
    suspend fun toggleCreditOnBoarding(
        @Path(
            "user-type", encoded = false
        ) userType: String,
        @Path(
            "base_url", encoded = false
        ) baseUrl: String = UrlConfig.getBaseUrl(),
        @Body toggleCredit: CreditToggleRequest
    ):Any

    /** The credit line of the retailer: limit, available balance and due payments by status. */
    @GET("https://{base_url}/main-system/api/{user-type}/credit/balance")
    suspend fun creditBalance(
        @Path("user-type") userType: String,
        @Path("base_url") baseUrl: String = UrlConfig.getBaseUrl(),
        @Query("city_id") cityId: Int
    ): Response<ApiResponse<CreditBalanceResponse>>
}
