/*
 * Exposes recommended search keywords through a callback, delegating the fetch to
 * SearchRecommendationsRepository inside CoroutinesProvider.request. The class is open, so
 * subclasses may override the method.
 */
package search

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.homemodule.core.data.repo.searchrecommendation.SearchRecommendationsRepository
import com.velrerel.homemodule.core.domain.search.recommendations.recommendedkeyword.SearchKeywordRecommendationsUseCase

open class SearchKeywordRecommendationsImpl(private val searchRecommendationsRepository: SearchRecommendationsRepository,
                                            private val coroutines: CoroutinesProvider) :
    SearchKeywordRecommendationsUseCase {
    /**
     * Takes no query; the repository alone decides which keywords come back, and the callback
     * receives the request's status without changes.
     */
    override fun getRecommendedKeywords(callback: (status: CoroutinesHelpers) -> Unit) {
        coroutines.request(
            request = {
                searchRecommendationsRepository.getRecommendedKeywords()
            },
            onResult = {
                callback.invoke(it)
            }
        )
    }
}
