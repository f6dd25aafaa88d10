/*
 * Declares two Retrofit GETs under the loyalty path, for the profile and for eligibility. Both
 * decode into LoyaltyProfile and take their host from getApiHostSecondary() rather than
 * getApiHostAlt().
 */
package com.velrerel.basemodule.base.core.data.remote.loyaltyprofile

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import app.settings3.AppConfig
import com.velrerel.basemodule.base.core.data.remote.BaseApiInterface
import com.velrerel.basemodule.models.LoyaltyProfile

interface LoyaltyProfileApiInterface : BaseApiInterface {
    /**
     * lastVisit follows the defaulted baseUrl, so it has to be passed by name.
     */
    @GET("https://{base_url}/loyalty/api/retailers/v1/profile")
    suspend fun getLoyaltyProfile(
        @Path("base_url") baseUrl: String = AppConfig.instance.getApiHostSecondary(),
        @Query(value = "lastVisit") lastVisit: String,
    ): LoyaltyProfile

    @GET("https://{base_url}/loyalty/api/retailers/v1/eligibility")
    suspend fun getLoyaltyEligibility(
        @Path("base_url") baseUrl: String = AppConfig.instance.getApiHostSecondary(),
    ): LoyaltyProfile
}
