/*
 * Declares the super-app home page's Retrofit suspend GET endpoints for the layout skeleton,
 * fintech services, banners, sections and paged SKU bundles. Each URL fills a {base_url} host
 * segment that defaults to a CurrencyProvider host: secondary() for the commerce paths, which also
 * take a user-type segment, and primary() for the main-system paths, which send componentId as a
 * query parameter.
 */
package com.velrerel.superapp.view.core.data.remote

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.emoney.EMoneyService
import com.velrerel.superapp.view.core.data.model.SuperAppSkeletonResponse
import com.velrerel.superapp.view.core.data.model.SuperAppTVBanner
import com.velrerel.talabatbase.core.models.Section
import com.velrerel.talabatbase.core.models.responses.ProductsResponse
import config.CurrencyProvider
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface SuperAppApiInterface {


    /**
     * Passing baseUrl overrides the secondary() host; userType fills the segment just before /v1.
     */
    @GET("https://{base_url}/commerce/api/{user-type}/v1/retailers/super-homepage/skeleton")
    suspend fun getSuperHomePageSkeleton(
        @Path("user-type") userType: String,
        @Path("base_url") baseUrl: String = CurrencyProvider.BaseUrls.secondary()
    ): SuperAppSkeletonResponse


    /**
     * componentId is a path segment here rather than a query parameter, and the body is read as a
     * bare list with no ApiResponse wrapper.
     */
    @GET("https://{base_url}/commerce/api/{user-type}/v1/retailers/super-homepage/fintech-services/{componentId}")
    suspend fun getFintechServices(
        @Path("user-type") userType: String,
        @Path("base_url") baseUrl: String = CurrencyProvider.BaseUrls.secondary(),
        @Path("componentId") componentId: Int
    ): ArrayList<EMoneyService>


    @GET("https://{base_url}/main-system/api/components/banners")
    suspend fun getSuperAppLorleRia(
        @Path("base_url") baseUrl: String = CurrencyProvider.BaseUrls.primary(),
        @Query("componentId") componentId: Int
    ): SuperAppTVBanner


    @GET("https://{base_url}/main-system/api/components/sections")
    suspend fun getCommerceSections(
        @Path("base_url") baseUrl: String = CurrencyProvider.BaseUrls.primary(),
        @Query("componentId") componentId: Int
    ): java.util.ArrayList<Section>


    /**
     * A null componentId is left out of the query string, and paging starts at page=1 when no page
     * is given.
     */
    @GET("https://{base_url}/main-system/api/components/skus-bundles")
    suspend fun getSuperAppSkusUseCase(
        @Path("base_url") baseUrl: String = CurrencyProvider.BaseUrls.primary(),
        @Query("componentId") componentId: Int? = null,
        @Query("page") page: Int = 1
    ): ApiResponse<ProductsResponse>
}
