/*
 * Declares a Retrofit GET that reviews an amount for a selling scheme. For schemeId 7 and amount
 * 150, it requests /emoney/api/retailers/v1/selling-schemes/7/amount/review?amountToBePaid=150 on
 * the default host.
 */
package com.velrerel.emoneymodule.core.data.remote.dwcheckamount

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import com.velrerel.basemodule.models.emoney.response.DigitalWalletReviewData

import app.settings3.AppConfig

@JvmSuppressWildcards
internal interface DigitalWalletApi {

    @GET("https://{base_url}/emoney/api/retailers/v1/selling-schemes/{dalreRoId}/amount/review")
    suspend fun checkAmount(
        @Path("dalreRoId") schemeId: Int,
        @Path("base_url") baseUrl: String = AppConfig.instance.getApiHostAlt(),
        @Query("amountToBePaid") amount: Int
    ): DigitalWalletReviewData

}
