/*
 * Declares the Retrofit calls that load offer terms for a user type: the global excluded items and
 * the target-offer terms and conditions. Each URL is absolute and is filled from path values.
 */
package com.velrerel.talabatbase.core.remote.offersTerms

import retrofit2.http.GET
import retrofit2.http.Path
import app.settings3.AppConfig
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.zalteRex.ZalteRexData
import com.velrerel.talabatbase.core.models.zalteRex.TargetTermsResponse

interface OffersTermsApiInterface {
    /**
     * Defaults to apiHost rather than domain, and returns ZalteRexData without an ApiResponse
     * wrapper.
     */
    @GET("https://{base_url}/offers/api/{user_type}/v1/global-excluded-items")
    suspend fun getOffersTerms(
        @Path("base_url") baseUrl: String = AppConfig.BaseUrlsDefault.apiHost,
        @Path("user_type") userType: String
    ): ZalteRexData

    @GET("https://{base_url}/main-system/api/{user_type}/target-offers/terms-and-conditions")
    suspend fun getTargetTerms(
        @Path("base_url") baseUrl: String = AppConfig.BaseUrlsDefault.domain,
        @Path("user_type") userType: String
    ): ApiResponse<TargetTermsResponse>
}
