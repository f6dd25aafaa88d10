/*
 * Declares one Retrofit GET that loads the retailer marketplace onboarding details for a user
 * type.
 */
package com.velrerel.marketplace.platform.view.core.data.remote.onboardingdetails

import retrofit2.http.GET
import retrofit2.http.Path

import com.velrerel.marketplace.platform.view.core.data.models.mponboardingdetails.MpOnboardingDetails

import app.settings3.AppConfig

interface MpOnboardingDetailsApiInterface {
    /**
     * Unlike the catalog calls, the host defaults to AppConfig.marketplaceUrl. The body is
     * returned directly, so error statuses throw.
     */
    @GET("https://{base_url}/api/{user-type}/v1/retailers/marketplace/onboarding")
    suspend fun getMpOnboardingDetails(
        @Path(value = "base_url", encoded = true) baseUrl: String = AppConfig.marketplaceUrl,
        @Path("user-type") userType: String,
    ): MpOnboardingDetails
}
