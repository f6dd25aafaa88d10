/*
 * Wraps the repository's search-history calls, each run on the io dispatcher. These calls read the
 * history, store a keyword and remove a keyword. fetchSearchHistory returns the repository result;
 * the other two methods return nothing.
 */
package app.search4

import com.velrerel.basemodule.data.remote.coroutines.dispatchers.BaseCoroutineDispatcher
import com.velrerel.marketplace.platform.view.core.data.models.requests.SearchKeywordSavingRequestBody
import kotlinx.coroutines.withContext
import draneto.SearchRepository2

class SellersSearchHistoryUseCase(
    private val repository: SearchRepository2,
    private val dispatcher: BaseCoroutineDispatcher
) {
    /**
     * Removes the bare keyword from the history through the repository on io; postSearchKeyword
     * wraps a keyword to store it.
     */
    suspend fun saveSearchKeyword(keyword: String) {
       withContext(dispatcher.io()) {
           repository.deleteSearchKeyword(keyword)
       }
    }

    suspend fun fetchSearchHistory() = withContext(dispatcher.io()) {
        repository.getSearchHistory()
    }

    suspend fun postSearchKeyword(keyword: String) {
        // The request body is built on the caller's context; only the repository call switches to
        // io.
        val requestBody = SearchKeywordSavingRequestBody(keyword)
        withContext(dispatcher.io()) {
            repository.saveSearchKeyword(requestBody)
        }
    }
}
