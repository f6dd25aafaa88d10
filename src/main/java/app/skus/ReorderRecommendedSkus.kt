/*
 * Fetches reorder-recommended SKUs from the products repository on the io dispatcher, suspending
 * the caller until they return.
 */
package app.skus

import com.velrerel.basemodule.data.remote.coroutines.dispatchers.BaseCoroutineDispatcher
import com.velrerel.talabatbase.domain.repositories.ProductsRepo
import kotlinx.coroutines.withContext

class ReorderRecommendedSkus(
    private val dispatcher: BaseCoroutineDispatcher,
    private val productsRepo: ProductsRepo
) {
    suspend fun fetchReorderRecommendedSkus() =
        withContext(dispatcher.io()) {
            productsRepo.getReorderRecommendedSkus()
        }
}
