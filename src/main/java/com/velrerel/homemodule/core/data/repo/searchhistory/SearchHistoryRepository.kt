package com.velrerel.homemodule.core.data.repo.searchhistory

import apiresult.ApiResult
import com.velrerel.homemodule.core.data.models.SearchHistoryItem
import com.velrerel.homemodule.core.data.models.requests.SaveSearchHistoryRequest

/**
 * History reads may return null; delete and save report only success or failure through ApiResult.
 */
interface SearchHistoryRepository {
    suspend fun getSearchHistory() : List<SearchHistoryItem>?

    suspend fun deleteSearchHistory(searchKeyword: String) : ApiResult<Void>

    suspend fun saveSearchHistory(saveRequest: SaveSearchHistoryRequest) : ApiResult<Void>
}
