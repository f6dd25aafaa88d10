/*
 * Declares the POST call that sends cart products to the loyalty multiplier endpoint and returns
 * the challenge configuration.
 */
package com.velrerel.cartandcheckout.core.data.remote.loyaltygeneralchallenge

import app.settings3.AppConfig
import com.velrerel.basemodule.base.core.data.remote.BaseApiInterface
import com.velrerel.cartandcheckout.core.data.models.LoyaltyGeneralChallengeConfig
import com.velrerel.cartandcheckout.core.data.models.LoyaltyGeneralChallengeRequest
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

internal interface LoyaltyGeneralChallengeApiInterface : BaseApiInterface {
    /**
     * The host defaults to AppConfig's secondary API host, and extending BaseApiInterface lets
     * this interface be passed to BaseRemoteDataSourceImpl.
     */
    @POST("https://{base_url}/loyalty/api/retailers/v1/challenges/multiplier")
    suspend fun getLoyaltyGeneralChallengeConfig(
        @Body products: LoyaltyGeneralChallengeRequest,
        @Path("base_url") baseUrl: String = AppConfig.instance.getApiHostSecondary()

    ): LoyaltyGeneralChallengeConfig
}
