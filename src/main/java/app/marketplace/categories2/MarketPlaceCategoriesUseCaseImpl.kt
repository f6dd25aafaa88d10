/*
 * Fetches categories for one categoryId by wrapping a CategoryApi.getCategories call in a lambda
 * and passing it, with the callback, to CoroutinesProvider.request. The id is not checked.
 */
package app.marketplace.categories2

import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import app.category.api.CategoryApi
import app.result2.CoroutinesHelpers

/**
 * Implementation of [MarketPlaceCategoriesUseCase].
 */
class MarketPlaceCategoriesUseCaseImpl(
    private val marketPlaceCategoriesRepository: CategoryApi,
    private val coroutines: CoroutinesProvider
) : MarketPlaceCategoriesUseCase {
    override fun getCategories(
        categoryId: Int,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        coroutines.request({
            marketPlaceCategoriesRepository.getCategories(categoryId)
        }, callback)
    }
}
