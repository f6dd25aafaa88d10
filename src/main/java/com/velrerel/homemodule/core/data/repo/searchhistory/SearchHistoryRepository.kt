package com.velrerel.homemodule.core.data.repo.searchhistory

import retrofit2.Response
import com.velrerel.homemodule.core.data.models.SearchHistoryItem
import com.velrerel.homemodule.core.data.models.requests.SaveSearchHistoryRequest

/**
 * History reads may return null; delete and save report only success or failure through Response.
 */
interface SearchHistoryRepository {
    suspend fun getSearchHistory() : List<SearchHistoryItem>?

    suspend fun deleteSearchHistory(searchKeyword: String) : Response<Void>

    suspend fun saveSearchHistory(saveRequest: SaveSearchHistoryRequest) : Response<Void>
}
