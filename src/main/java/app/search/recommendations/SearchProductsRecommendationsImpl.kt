/*
 * Fetches recommended search products by handing the repository call to the coroutine provider's
 * request helper and forwarding the CoroutinesHelpers result it delivers to the caller's callback.
 */
package app.search.recommendations

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.homemodule.core.data.repo.searchrecommendation.SearchRecommendationsRepository
import com.velrerel.homemodule.core.domain.search.recommendations.recommendedproducts.SearchProductsRecommendationsUseCase

class SearchProductsRecommendationsImpl(private val searchRecommendationsRepository: SearchRecommendationsRepository,
                                        private val coroutines : CoroutinesProvider) :
    SearchProductsRecommendationsUseCase {
    override fun getRecommendedProducts(callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request({
            searchRecommendationsRepository.getRecommendedProducts()
        }) {
            // The result is passed through unchanged, with no mapping or error handling here.
            callback(it)
        }

    }
}
