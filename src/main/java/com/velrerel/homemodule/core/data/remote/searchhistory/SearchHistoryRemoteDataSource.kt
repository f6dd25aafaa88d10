/*
 * Defines the search history contract: fetch the list, delete one keyword and save a new entry,
 * each scoped by user type. Delete and save expose the raw HTTP response.
 */
package com.velrerel.homemodule.core.data.remote.searchhistory

import retrofit2.Response

import com.velrerel.homemodule.core.data.models.SearchHistoryItem
import com.velrerel.homemodule.core.data.models.requests.SaveSearchHistoryRequest

interface SearchHistoryRemoteDataSource {

  suspend fun getSearchHistory(userType: String): List<SearchHistoryItem>

  suspend fun deleteSearchHistory(userType: String, searchKeyword: String): Response<Void>

  suspend fun saveSearchHistory(
    userType: String,
    saveRequest: SaveSearchHistoryRequest
  ): Response<Void>
}
