package com.velrerel.homemodule.core.domain.search.history

import com.velrerel.homemodule.core.data.models.requests.SaveSearchHistoryRequest

/**
 * Each result arrives as Any, so callers must check its runtime type.
 */
interface SearchHistoryUseCase {

    fun saveSearchHistory(saveRequest: SaveSearchHistoryRequest, callback: (Any) -> Unit)
    fun getSearchHistory(callback: (Any) -> Unit)
    fun deleteSearchHistory(searchKeyword: String, callback: (Any) -> Unit)
}
