/*
 * Declares the commerce onboarding GET and PUT. Both default the host to getApiHostAlt() and take
 * the user type as a path segment.
 */
package com.velrerel.basemodule.base.core.data.remote.onboarding

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import app.settings3.AppConfig
import com.velrerel.basemodule.models.onboarding.OnBoardingResponse
import com.velrerel.basemodule.models.onboarding.UpdateOnBoardingBody

interface OnBoardingApiInterface {

    /**
     * baseUrl is not marked encoded, so Retrofit percent-encodes any reserved characters in it. A
     * null types list drops the type query entirely.
     */
    @GET("https://{base_url}/commerce/api/{user-type}/v1/retailers/current/onboarding")
    suspend fun getGeneralOnBoarding(
        @Path("user-type") userType: String,
        @Path("base_url") baseUrl: String = AppConfig.instance.getApiHostAlt(),
        @Query("type") types: List<String>? = null
    ): ArrayList<OnBoardingResponse>


    /**
     * With no return type, a non-2xx reply surfaces only as the exception Retrofit throws from the
     * suspend call.
     */
    @PUT("https://{base_url}/commerce/api/{user-type}/v1/retailers/current/onboarding")
    suspend fun updateBoarding(
        @Path("user-type") userType: String,
        @Path("base_url") baseUrl: String = AppConfig.instance.getApiHostAlt(),
        @Body updateOnBoardingBody: UpdateOnBoardingBody
    )
}
