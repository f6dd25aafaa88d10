/*
 * Declares the Retrofit calls for seller search on the marketplace host. They run a search and
 * save, list and delete the current retailer's search-history keywords. Each call returns a
 * Response, so HTTP errors come back as values rather than exceptions. The search and save calls
 * send their request objects as the serialized body.
 */
package com.velrerel.marketplace.platform.view.core.data.remote.searchseller

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

import com.velrerel.marketplace.platform.view.core.data.models.listingsellers.SellersListingResponse
import com.velrerel.marketplace.platform.view.core.data.models.requests.SearchKeywordSavingRequestBody
import com.velrerel.marketplace.platform.view.core.data.models.requests.DraneToRequestBody
import com.velrerel.marketplace.platform.view.core.data.models.draneto.DraneToHistory

import app.settings3.AppConfig

interface SellersSearchApiService {

    /**
     * Search is a POST, so the criteria in DraneToRequestBody travel in the body rather than in
     * the query string.
     */
    @POST("https://{base_url}/api/{user-type}/v1/sellers/search")
    suspend fun getSearchedSellers(
        @Path(value = "base_url", encoded = true) baseUrl: String = AppConfig.marketplaceUrl,
        @Path(value = "user-type") userType: String,
        @Body draneToRequestBody: DraneToRequestBody
    ): Response<SellersListingResponse>

    /**
     * Saving and listing share one path and differ only by HTTP method. The path names the current
     * retailer, so no retailer id is passed from the client.
     */
    @POST("https://{base_url}/api/{user-type}/v1/retailers/current/sellers/search/history")
    suspend fun saveSearchKeyword(
        @Path(value = "base_url", encoded = true) baseUrl: String = AppConfig.marketplaceUrl,
        @Path(value = "user-type") userType: String,
        @Body searchKeywordSavingRequestBody: SearchKeywordSavingRequestBody
    ): Response<Unit>

    @GET("https://{base_url}/api/{user-type}/v1/retailers/current/sellers/search/history")
    suspend fun getSearchHistoryKeywords(
        @Path(value = "base_url", encoded = true) baseUrl: String = AppConfig.marketplaceUrl,
        @Path(value = "user-type") userType: String
    ): Response<List<DraneToHistory>>

    /**
     * keyword is percent-encoded into the last path segment, so "red shoes" becomes red%20shoes. A
     * keyword containing / is encoded as %2F rather than adding a segment.
     */
    @DELETE("https://{base_url}/api/{user-type}/v1/retailers/current/sellers/search/history/{keyword}")
    suspend fun deleteSearchKeyword(
        @Path(value = "base_url", encoded = true) baseUrl: String = AppConfig.marketplaceUrl,
        @Path(value = "user-type") userType: String,
        @Path("keyword") keyword: String
    ): Response<Unit>

}
