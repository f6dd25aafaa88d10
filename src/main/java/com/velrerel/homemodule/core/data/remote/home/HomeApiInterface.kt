/*
 * Declares the Retrofit endpoints behind the home screen: banners, the current discount offer,
 * order trackers, homepage sections, popular products and the app-language update. Every URL is
 * absolute with a {base_url} placeholder, so the host comes from a per-call path argument rather
 * than the Retrofit base URL. That argument's Kotlin default reads AppConfig.instance at call
 * time, using domain for main-system paths and apiHostAlt for commerce paths. All calls but
 * homepage sections return an ApiResponse wrapper.
 */
package com.velrerel.homemodule.core.data.remote.home

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import app.settings3.AppConfig
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.TvBanner
import com.velrerel.homemodule.core.data.models.DiscountOffer
import com.velrerel.homemodule.core.data.models.OrderTracking
import com.velrerel.homemodule.core.data.models.homepage.HomePageSkeleton
import com.velrerel.homemodule.core.data.models.requests.AppLanguageRequest
import com.velrerel.talabatbase.core.models.responses.ProductsResponse
import java.util.ArrayList

interface HomeApiInterface {

    @GET("https://{base_url}/main-system/api/{user-type}/retailer-tv/branded-banners")
    suspend fun getBrandedBanners(
        @Path("user-type") userType: String,
        @Path("base_url") baseUrl: String = AppConfig.instance.domain
    ): ApiResponse<ArrayList<TvBanner>>

    /**
     * Sends the api-version 2.0 header on every call and returns the same banner list shape as
     * getBrandedBanners.
     */
    @Headers("api-version: 2.0")
    @GET("https://{base_url}/main-system/api/{user-type}/getRetailerTV")
    suspend fun getLorleRia(
        @Path("user-type") userType: String,
        @Path("base_url") baseUrl: String = AppConfig.instance.domain
    ): ApiResponse<ArrayList<TvBanner>>

    @GET("https://{base_url}/main-system/api/{user-type}/sku-discounts/current-discount-offer")
    suspend fun getCurrentDiscountOffer(
        @Path("user-type") userType: String,
        @Path("base_url") baseUrl: String = AppConfig.instance.domain
    ): ApiResponse<DiscountOffer?>

    @GET("https://{base_url}/main-system/api/{user-type}/parent-sales-orders/current-orders/trackers")
    suspend fun getCurrentOrderTracking(
        @Path("user-type") userType: String,
        @Path("base_url") baseUrl: String = AppConfig.instance.domain
    ): ApiResponse<OrderTracking?>

    /**
     * The path is fixed to retailers rather than taking a user-type placeholder, and the request
     * object is serialised as the PUT body.
     */
    @PUT("https://{base_url}/commerce/api/retailers/v1/retailers/language")
    suspend fun submitAppLanguage(
        @Body appLanguageRequest: AppLanguageRequest,
        @Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt
    ): ApiResponse<Any>

    /**
     * Returns the bare list rather than an ApiResponse, so callers get no wrapper to inspect.
     */
    @GET("https://{base_url}/commerce/api/{user-type}/v1/retailers/homepage-sections")
    suspend fun getHomePageSections(
        @Path("user-type") userType: String,
        @Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt
    ): List<HomePageSkeleton>

    /**
     * baseUrl comes first with a default while userType has none, so callers must name userType or
     * pass baseUrl positionally. Retrofit omits null query values, so sectionId and type are sent
     * only when set, and page starts at 1.
     */
    @GET("https://{base_url}/main-system/api/{user-type}/products/get/most-popular")
    suspend fun getRecommendedSkus(
        @Path("base_url") baseUrl: String = AppConfig.instance.domain,
        @Path("user-type") userType: String,
        @Query("section_id") sectionId: Int? = null,
        @Query("page") page: Int = 1,
        @Query("type") type: Int? = null,
    ): ApiResponse<ProductsResponse?>

}
