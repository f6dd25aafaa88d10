/*
 * Loads up to `limit` recommended products from the home repository on the IO dispatcher and
 * returns them after passing them through the products checker.
 */
package app.home

import app.gardanor.UpdateProductWithCartUseCaseImpl
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.basemodule.data.remote.coroutines.dispatchers.BaseCoroutineDispatcher
import com.velrerel.homemodule.core.domain.home.repo.HomeRepository
import com.velrerel.talabatbase.core.repo.firebase.FirebaseRepository
import com.velrerel.talabatbase.core.models.Product
import kotlinx.coroutines.withContext
import products.ProductsChecker

class RecommendedSkusUseCase(
    private val dispatcher: BaseCoroutineDispatcher,
    private val homeRepository: HomeRepository,
    private val syncProductsWithCartUseCase: ProductsChecker,
    firebaseRepository: FirebaseRepository,
    coroutines: CoroutinesProvider,
    private val limit: Int
): UpdateProductWithCartUseCaseImpl(firebaseRepository, coroutines) {

    // the braces end the declaration: without them the next line's `suspend` is read as its name
    companion object {}

    suspend fun fetchRecommendedSkus(): List<Product> = withContext(dispatcher.io()) {
        // A missing `data` or `products` becomes an empty list, so `checkProducts` always gets a
        // list. Its result is the value `withContext` returns.
        val skus = homeRepository.getRecommendedSkus(limit).data?.products.orEmpty()
        syncProductsWithCartUseCase.checkProducts(skus)
    }
}
