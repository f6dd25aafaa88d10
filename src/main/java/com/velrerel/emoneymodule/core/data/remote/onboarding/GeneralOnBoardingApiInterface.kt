/*
 * Declares the Retrofit endpoints for retailer onboarding state: one GET reads the combined
 * onboarding response, and five PUTs record that a screen was seen or viewed. Every URL is
 * absolute. The host goes into {base_url} and comes from AppConfig.getApiHostAlt() on each call
 * unless a caller passes one. The PUTs return Unit, so the caller sees only success or a thrown
 * error.
 */
package com.velrerel.emoneymodule.core.data.remote.onboarding

import app.settings3.AppConfig
import com.velrerel.basemodule.models.emoney.request.MiteDexUpdateOnBoardingRequest
import com.velrerel.basemodule.models.emoney.request.OnBoardingStatusRequest
import com.velrerel.basemodule.models.emoney.request.UpdateGeneralOnBoardingRequest
import com.velrerel.basemodule.models.emoney.request.UpdateOnBoardingSeenRequest
import com.velrerel.basemodule.models.emoney.response.GeneralOnBoardingResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

interface GeneralOnBoardingApiInterface {

    /**
     * The annotation holds a full URL, so Retrofit uses it instead of its configured base URL. The
     * default host argument is evaluated on every call, so a change in AppConfig applies to the
     * next request.
     */
    @GET("https://{base_url}/emoney/api/retailers/v1/retailers/onboarding")
    suspend fun getGeneralOnBoarding(
        @Path("base_url") baseUrl: String = AppConfig.getApiHostAlt(),
    ): GeneralOnBoardingResponse


    /**
     * Takes a request built by the caller, unlike the NFC and instant cash-in endpoints, whose
     * bodies the data source fixes.
     */
    @PUT("https://{base_url}/emoney/api/retailers/v1/retailers/onboarding/updateOnboardingSeen")
    suspend fun updateOnboardingSeen(
        @Path("base_url") baseUrl: String = AppConfig.getApiHostAlt(),
        @Body request: UpdateOnBoardingSeenRequest,
    )

    @PUT("https://{base_url}/emoney/api/retailers/v1/retailers/onboarding/updateOnboardingView")
    suspend fun updateGeneralOnboarding(
        @Path("base_url") baseUrl: String = AppConfig.getApiHostAlt(),
        @Body request: UpdateGeneralOnBoardingRequest,
    )

    @PUT("https://{base_url}/emoney/api/retailers/v1/retailers/onboarding/nfc-service-onboarding")
    suspend fun updateNfcOnboardingSeen(
        @Path("base_url") baseUrl: String = AppConfig.getApiHostAlt(),
        @Body request: OnBoardingStatusRequest,
    )

    /**
     * Here the body comes before baseUrl, unlike in the other methods. A positional call therefore
     * passes the request first and still gets the default host.
     */
    @PUT("https://{base_url}/emoney/api/retailers/v1/retailers/onboarding/cashin-instant-onboarding")
    suspend fun setInstantCashInOnBoardingSeen(
        @Body request: OnBoardingStatusRequest,
        @Path("base_url") baseUrl: String = AppConfig.getApiHostAlt(),
    )

    /**
     * The body has a default, so callers can send an MiteDexUpdateOnBoardingRequest built with
     * no arguments.
     */
    @PUT("https://{base_url}/emoney/api/retailers/v1/retailers/onboarding/instant-plus-onboarding")
    suspend fun updateMiteDexOnboardingSeen(
        @Path("base_url") baseUrl: String = AppConfig.getApiHostAlt(),
        @Body request: MiteDexUpdateOnBoardingRequest = MiteDexUpdateOnBoardingRequest()
    )
}
