/*
 * Declares three Retrofit endpoints on the marketplace host: a GET for seller segments, a POST for
 * a page of sellers and a GET for sort options. Each builds an absolute URL from path values and
 * takes the host from AppConfig by default. Each returns a Response wrapper, so HTTP error
 * statuses come back as values instead of exceptions.
 */
package com.velrerel.marketplace.platform.view.core.data.remote.sellerslisting

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import app.settings3.AppConfig

import com.velrerel.marketplace.platform.view.core.data.models.listingsellers.SellerSegment
import com.velrerel.marketplace.platform.view.core.data.models.listingsellers.SellersListingResponse
import com.velrerel.marketplace.platform.view.core.data.models.listingsellers.SortModel
import com.velrerel.marketplace.platform.view.core.data.models.requests.SellersListBody
import com.velrerel.marketplace.platform.view.core.domain.models.marketplacesellerlisting.SellersListEntityType

interface SellerListingApiService {
    /**
     * entityType becomes a query string through the registered string converter, which is
     * toString() by default.
     */
    @GET("https://{base_url}/api/{user-type}/v1/sellers/segments")
    suspend fun getSellerSegments(
        @Path("base_url", encoded = true) baseUrl: String = AppConfig.instance.marketplaceUrl,
        @Path("user-type") userType: String,
        @Query("entityType") entityType: SellersListEntityType,
    ): Response<List<SellerSegment>>

    /**
     * Filters travel in the request body while offset and limit go in the query. limit defaults to
     * 10, which the adapter's offset arithmetic relies on.
     */
    @POST("https://{base_url}/api/{user-type}/v1/sellers")
    suspend fun getSellersList(
        @Path("base_url", encoded = true) baseUrl: String = AppConfig.instance.marketplaceUrl,
        @Path("user-type") userType: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int = 10,
        @Body sellersListBody: SellersListBody,
    ): Response<SellersListingResponse>

    @GET("https://{base_url}/api/{user-type}/v1/sellers/sort-options")
    suspend fun getSellersSortList(
        @Path("base_url", encoded = true) baseUrl: String = AppConfig.instance.marketplaceUrl,
        @Path("user-type") userType: String,
        @Query("entityType") entityType: SellersListEntityType,
    ): Response<List<SortModel>>
}
