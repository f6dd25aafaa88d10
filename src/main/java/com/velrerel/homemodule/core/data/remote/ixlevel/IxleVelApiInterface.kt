/*
 * Retrofit endpoints for a cohort campaign banner: one fetches the banner's products page by page,
 * and the other validates the campaign for a banner id. Both build the URL from a host segment
 * that defaults to AppConfig's default base URL, plus a user-type segment.
 */
package com.velrerel.homemodule.core.data.remote.ixlevel

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import app.settings3.AppConfig

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.TvBanner
import com.velrerel.talabatbase.core.models.responses.ProductsResponse

interface IxleVelApiInterface {

    /**
     * Returns ProductsResponse directly rather than wrapping it in ApiResponse as validateCampaign
     * does.
     */
    @GET("https://{base_url}/main-system/api/{user-type}/retailer-tv/cohort-campaign/{banner_id}")
    suspend fun getIxleVel(
        @Path("base_url") baseUrl: String = AppConfig.instance.getDefaultBaseUrl(),
        @Path("user-type") userType: String,
        @Path("banner_id") bannerId: Int,
        @Query("page") page: Int
    ): ProductsResponse

    /**
     * Parameter order differs from getIxleVel; callers pass named arguments, so the order
     * does not matter to them.
     */
    @GET("https://{base_url}/main-system/api/{user-type}/retailer-tv/cohort-campaign/validate/{banner_id}")
    suspend fun validateCampaign(
        @Path("user-type") userType: String,
        @Path("banner_id") bannerId: Int,
        @Path("base_url") baseUrl: String = AppConfig.instance.getDefaultBaseUrl()
    ): ApiResponse<TvBanner>
}
