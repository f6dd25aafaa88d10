/*
 * Declares endpoints to read the current retailer's search history, delete one keyword from it and
 * save a new entry. All three use the alternate API host by default. Reading returns the parsed
 * list directly. Delete and save return Response<Void>, so callers must check the status code
 * themselves because there is no body to parse.
 */
package com.velrerel.homemodule.core.data.remote.searchhistory

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

import app.settings3.AppConfig

import com.velrerel.homemodule.core.data.models.SearchHistoryItem
import com.velrerel.homemodule.core.data.models.requests.SaveSearchHistoryRequest

interface SearchHistoryApiInterface {

  @GET("https://{base_url}/commerce/api/{user-type}/v1/retailers/current/search/history")
  suspend fun getSearchHistory(
    @Path("base_url") baseUrl: String = AppConfig.BaseUrlsDefault.apiHostAlt,
    @Path("user-type") userType: String,
  ): List<SearchHistoryItem>

  /**
   * The keyword is sent as a path segment of the URL, not as a query parameter.
   */
  @DELETE("https://{base_url}/commerce/api/{user-type}/v1/retailers/current/search/history/{search-keyword}")
  suspend fun deleteSearchHistoryKeyword(
    @Path("base_url") baseUrl: String = AppConfig.BaseUrlsDefault.apiHostAlt,
    @Path("user-type") userType: String,
    @Path("search-keyword") searchKeyword: String,
  ): Response<Void>

  /**
   * The request object is sent as the request body through the Retrofit converter.
   */
  @POST("https://{base_url}/commerce/api/{user-type}/v1/retailers/current/search/history")
  suspend fun saveSearchHistory(
    @Path("base_url") baseUrl: String = AppConfig.BaseUrlsDefault.apiHostAlt,
    @Path("user-type") userType: String,
    @Body saveRequest: SaveSearchHistoryRequest,
  ): Response<Void>
}
