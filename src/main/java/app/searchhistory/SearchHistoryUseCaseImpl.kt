/*
 * Implements SearchHistoryUseCase by wrapping each SearchHistoryRepository call in
 * CoroutinesProvider.request and passing the resulting CoroutinesHelpers to the caller's callback.
 * Reading, deleting by keyword and saving all use the same two-lambda pattern: the repository work
 * comes first, then the result handler.
 */
package app.searchhistory

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.homemodule.core.data.models.requests.SaveSearchHistoryRequest
import com.velrerel.homemodule.core.data.repo.searchhistory.SearchHistoryRepository
import com.velrerel.homemodule.core.domain.search.history.SearchHistoryUseCase

class SearchHistoryUseCaseImpl(
    private val searchHistoryRepository: SearchHistoryRepository,
    private val coroutines: CoroutinesProvider
) : SearchHistoryUseCase {

    override fun getSearchHistory(callback: (result: CoroutinesHelpers) -> Unit) {
        // The second lambda forwards whatever request hands it to callback without inspecting or
        // changing it.
        coroutines.request({
            searchHistoryRepository.getSearchHistory()
        }) {
            callback.invoke(it)
        }
    }

    override fun deleteSearchHistory(
        searchKeyword: String,
        callback: (result: CoroutinesHelpers) -> Unit
    ) {
        coroutines.request({
            // The keyword is passed on exactly as given, and no trimming or empty check happens
            // here.
            searchHistoryRepository.deleteSearchHistory(searchKeyword)
        }) {
            callback.invoke(it)
        }
    }

    override fun saveSearchHistory(
        saveRequest: SaveSearchHistoryRequest,
        callback: (result: CoroutinesHelpers) -> Unit
    ) {
        coroutines.request({
            searchHistoryRepository.saveSearchHistory(saveRequest)
        }) {
            callback.invoke(it)
        }
    }
}
