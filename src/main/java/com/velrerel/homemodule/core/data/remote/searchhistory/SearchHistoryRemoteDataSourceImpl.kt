/*
 * Passes each search history call straight to SearchHistoryApiInterface, supplying only the user
 * type and letting base_url use its default host. No response is inspected or changed here, so
 * status codes reach the caller unchanged.
 */
package com.velrerel.homemodule.core.data.remote.searchhistory

import retrofit2.Response

import com.velrerel.homemodule.core.data.models.SearchHistoryItem
import com.velrerel.homemodule.core.data.models.requests.SaveSearchHistoryRequest

class SearchHistoryRemoteDataSourceImpl(
  private val searchHistoryApiInterface: SearchHistoryApiInterface,
) : SearchHistoryRemoteDataSource {

  override suspend fun getSearchHistory(userType: String): List<SearchHistoryItem> {
    // This endpoint returns the list directly, so Retrofit throws on a non-2xx reply instead of
    // returning it.
    return searchHistoryApiInterface.getSearchHistory(
      userType = userType
    )
  }

  override suspend fun deleteSearchHistory(userType: String, searchKeyword: String): Response<Void> {
    return searchHistoryApiInterface.deleteSearchHistoryKeyword(
      userType = userType,
      searchKeyword = searchKeyword,
    )
  }

  override suspend fun saveSearchHistory(
    userType: String,
    saveRequest: SaveSearchHistoryRequest,
  ): Response<Void> {
    return searchHistoryApiInterface.saveSearchHistory(
      userType = userType,
      saveRequest = saveRequest
    )
  }
}
