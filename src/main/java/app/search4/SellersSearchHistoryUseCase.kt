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
     * Stores the bare keyword through the repository on io, unlike postSearchKeyword, which wraps
     * it.
     */
    suspend fun saveSearchKeyword(keyword: String) {
       withContext(dispatcher.io()) {
           repository.saveSearchKeyword(keyword)
       }
    }

    suspend fun fetchSearchHistory() = withContext(dispatcher.io()) {
        repository.fetchSearchHistory()
    }

    /**
     * The request body is built on the caller's dispatcher; only the repository post runs on io.
     */
    suspend fun postSearchKeyword(keyword: String) {
        val requestBody = SearchKeywordSavingRequestBody(keyword)
        withContext(dispatcher.io()) {
            repository.postSearchKeyword(requestBody)
        }
    }
}
