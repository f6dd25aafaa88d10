package com.velrerel.homepage.core.data.remote.homepageskeleton

import Pj.C_2
import Rj.f_2
import Rj.s_2
import Rj.t_2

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

/**
 * Every URL is absolute with a {base_url} placeholder, so each call picks its host through a
 * defaulted path parameter rather than one shared base URL.
 */
interface HomePageApiInterface {

    /**
     * Defaults to apiHostAlt; callers normally pass only userType.
     */
    @f_2("https://{base_url}/commerce/api/{user-type}/v1/retailers/super-homepage/skeleton")
    suspend fun getHomePageSkeleton(
        @s_2(value = "user-type") userType: String,
        @s_2(value = "base_url") baseUrl: String = AppConfig.instance.apiHostAlt
    ): HomePageSkeletonResponse

    /**
     * Path template under /commerce; componentId is a path segment, not a query parameter.
     */
    @f_2("https://{base_url}/commerce/api/{user-type}/v1/retailers/super-homepage/marketplace-sellers/{componentId}")
    suspend fun getMarketPlaceSellers(
        @s_2(value = "base_url") baseUrl: String = AppConfig.instance.apiHostAlt,
        @s_2(value = "componentId") componentId: Int,
        @s_2(value = "user-type") userType: String,
    ): List<Seller>

    @f_2("https://{base_url}/commerce/api/{user-type}/v1/retailers/super-homepage/video-banners/{componentId}")
    suspend fun getSuperAppVideoBanners(
        @s_2(value = "user-type") userType: String,
        @s_2(value = "base_url") baseUrl: String = AppConfig.instance.apiHostAlt,
        @s_2("componentId") componentId: Int
    ): HomePageVideoBanner

    /**
     * The only call whose base_url is marked encoded, so characters in marketplaceUrl pass into
     * the URL without being escaped. The result is wrapped in C_2 rather than returned directly.
     */
    @f_2("https://{base_url}/api/{user-type}/v1/sales-orders/current-orders-tracking")
    suspend fun getMarketPlaceOrderTracking(
        @s_2(value = "base_url", encoded = true) baseUrl: String = AppConfig.instance.marketplaceUrl,
        @s_2(value = "user-type") userType: String,
    ): C_2<List<OrderTrackingResponse>>

    /**
     * Under /main-system on the domain host; componentId goes in the query string here.
     */
    @f_2("https://{base_url}/main-system/api/{user-type}/components/sections")
    suspend fun getCommerceSections(
        @s_2(value = "base_url") baseUrl: String = AppConfig.instance.domain,
        @s_2(value = "user-type") userType: String,
        @t_2("componentId") componentId: Int
    ): ArrayList<Section>

    /**
     * componentId may be null and page defaults to 1, so callers that omit both get the first
     * page.
     */
    @f_2("https://{base_url}/main-system/api/{user-type}/components/skus-bundles")
    suspend fun getSuperAppSkusUseCase(
        @s_2(value = "base_url") baseUrl: String = AppConfig.instance.domain,
        @s_2(value = "user-type") userType: String,
        @t_2("componentId") componentId: Int? = null,
        @t_2("page") page: Int = 1
    ): ApiResponse<ProductsResponse>

    /**
     * Same host and query style as getCommerceSections.
     */
    @f_2("https://{base_url}/main-system/api/{user-type}/components/banners")
    suspend fun getSuperAppLorleRia(
        @s_2(value = "base_url") baseUrl: String = AppConfig.instance.domain,
        @s_2(value = "user-type") userType: String,
        @t_2("componentId") componentId: Int
    ): HomePageTVBanner

    /**
     * Uses apiHostAlt with componentId as a path segment, like the other /commerce endpoints.
     */
    @f_2("https://{base_url}/commerce/api/{user-type}/v1/retailers/super-homepage/fintech-services/{componentId}")
    suspend fun getFintechServices(
        @s_2(value = "user-type") userType: String,
        @s_2(value = "base_url") baseUrl: String = AppConfig.instance.apiHostAlt,
        @s_2(value = "componentId") componentId: Int
    ): ArrayList<EMoneyService>
}
