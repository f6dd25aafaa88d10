/*
 * Declares save, load and delete operations for search history. None of them returns a value: each
 * reports its outcome through a CoroutinesHelpers callback, and deletion is keyed by the keyword
 * string.
 */
package com.velrerel.homemodule.core.domain.search.history

import app.result2.CoroutinesHelpers

import com.velrerel.homemodule.core.data.models.requests.SaveSearchHistoryRequest

interface SearchHistoryUseCase {

    fun saveSearchHistory(saveRequest: SaveSearchHistoryRequest, callback: (CoroutinesHelpers) -> Unit)
    fun getSearchHistory(callback: (CoroutinesHelpers) -> Unit)
    fun deleteSearchHistory(searchKeyword: String, callback: (CoroutinesHelpers) -> Unit)
}
