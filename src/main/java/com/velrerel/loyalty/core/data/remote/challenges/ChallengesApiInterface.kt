/*
 * Retrofit declaration that fetches the challenge list from an absolute URL, using
 * UrlConfig.getBaseUrl() as the host when none is passed.
 */
package com.velrerel.loyalty.core.data.remote.challenges

import config.UrlConfig
import com.velrerel.basemodule.base.core.data.remote.BaseApiInterface
import com.velrerel.loyalty.core.data.model.Challenge
import retrofit2.http.GET
import retrofit2.http.Path

interface ChallengesApiInterface : BaseApiInterface {
    @GET("https://{base_url}/loyalty/api/retailers/v1/challenges")
    suspend fun getChallenges(@Path("base_url") baseUrl: String = UrlConfig.getBaseUrl()): List<Challenge>
}
