/*
 * Declares the Retrofit GET endpoints the home page loads its components from. Each URL is
 * absolute, and {base_url} is filled from a Path argument whose default is read from
 * AppConfig.instance on every call. Callers therefore normally pass only userType and, for
 * per-component calls, componentId. Commerce paths default to apiHostAlt, main-system paths to
 * domain, and order tracking to marketplaceUrl.
 */
package com.velrerel.homepage.core.data.remote.homepageskeleton

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.emoney.EMoneyService
import com.velrerel.homepage.core.data.models.homepageskeleton.HomePageSkeletonResponse
import com.velrerel.homepage.core.data.models.homepageskeleton.HomePageTVBanner
import com.velrerel.homepage.core.data.models.homepageskeleton.HomePageVideoBanner
import com.velrerel.homepage.core.data.models.homepageskeleton.OrderTrackingResponse
import com.velrerel.talabatbase.core.models.Section
import com.velrerel.talabatbase.core.models.responses.ProductsResponse
import com.velrerel.talabatbase.core.models.responses.Seller

import app.settings3.AppConfig

interface HomePageApiInterface {

    /**
     * Fetches the skeleton with no component id. A non-2xx reply makes this suspend call throw
     * rather than return null, as with every call here that returns its body directly.
     */
    @GET("https://{base_url}/commerce/api/{user-type}/v1/retailers/super-homepage/skeleton")
    suspend fun getHomePageSkeleton(
        @Path(value = "user-type") userType: String,
        @Path(value = "base_url") baseUrl: String = AppConfig.instance.apiHostAlt
    ): HomePageSkeletonResponse

    /**
     * componentId and userType go into the path, not the query. Because these Path values are not
     * marked encoded, they are URL-escaped.
     */
    @GET("https://{base_url}/commerce/api/{user-type}/v1/retailers/super-homepage/marketplace-sellers/{componentId}")
    suspend fun getMarketPlaceSellers(
        @Path(value = "base_url") baseUrl: String = AppConfig.instance.apiHostAlt,
        @Path(value = "componentId") componentId: Int,
        @Path(value = "user-type") userType: String,
    ): List<Seller>

    /**
     * Uses the same commerce host and path layout as the sellers call, and returns one
     * HomePageVideoBanner for the given component.
     */
    @GET("https://{base_url}/commerce/api/{user-type}/v1/retailers/super-homepage/video-banners/{componentId}")
    suspend fun getSuperAppVideoBanners(
        @Path(value = "user-type") userType: String,
        @Path(value = "base_url") baseUrl: String = AppConfig.instance.apiHostAlt,
        @Path("componentId") componentId: Int
    ): HomePageVideoBanner

    /**
     * The only call whose base_url is marked encoded, so characters in marketplaceUrl pass into
     * the URL without being escaped. The result is wrapped in Response rather than returned directly.
     */
    @GET("https://{base_url}/api/{user-type}/v1/sales-orders/current-orders-tracking")
    suspend fun getMarketPlaceOrderTracking(
        @Path(value = "base_url", encoded = true) baseUrl: String = AppConfig.instance.marketplaceUrl,
        @Path(value = "user-type") userType: String,
    ): Response<List<OrderTrackingResponse>>

    /**
     * Main-system calls send componentId as a query parameter, unlike the commerce calls. For
     * example, componentId 7 yields .../components/sections?componentId=7.
     */
    @GET("https://{base_url}/main-system/api/{user-type}/components/sections")
    suspend fun getCommerceSections(
        @Path(value = "base_url") baseUrl: String = AppConfig.instance.domain,
        @Path(value = "user-type") userType: String,
        @Query("componentId") componentId: Int
    ): ArrayList<Section>

    /**
     * A null componentId leaves the query parameter out. page defaults to 1, so a caller that
     * omits it gets only the first page.
     */
    @GET("https://{base_url}/main-system/api/{user-type}/components/skus-bundles")
    suspend fun getSuperAppSkusUseCase(
        @Path(value = "base_url") baseUrl: String = AppConfig.instance.domain,
        @Path(value = "user-type") userType: String,
        @Query("componentId") componentId: Int? = null,
        @Query("page") page: Int = 1
    ): ApiResponse<ProductsResponse>

    /**
     * Returns a HomePageTVBanner from the banners path, with componentId in the query.
     */
    @GET("https://{base_url}/main-system/api/{user-type}/components/banners")
    suspend fun getSuperAppLorleRia(
        @Path(value = "base_url") baseUrl: String = AppConfig.instance.domain,
        @Path(value = "user-type") userType: String,
        @Query("componentId") componentId: Int
    ): HomePageTVBanner

    /**
     * Returns one component's services as EMoneyService objects, with componentId in the path on
     * the commerce host.
     */
    @GET("https://{base_url}/commerce/api/{user-type}/v1/retailers/super-homepage/fintech-services/{componentId}")
    suspend fun getFintechServices(
        @Path(value = "user-type") userType: String,
        @Path(value = "base_url") baseUrl: String = AppConfig.instance.apiHostAlt,
        @Path(value = "componentId") componentId: Int
    ): ArrayList<EMoneyService>
}
