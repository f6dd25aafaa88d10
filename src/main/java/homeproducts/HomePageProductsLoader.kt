package homeproducts

import com.velrerel.basemodule.data.remote.coroutines.dispatchers.BaseCoroutineDispatcher
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.ProductsResponse
import kotlinx.coroutines.withContext
import net.daltatix.HomePageApi
import products.ProductsChecker

/**
 * Loads a SKUs-bundles component's products (loadPage, on the IO dispatcher) and gives each the
 * quantity the cart holds of it.
 */
class HomePageProductsLoader(
    private val dispatcher: BaseCoroutineDispatcher,
    private val repo: HomePageApi,
    private val productsChecker: ProductsChecker
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchProducts(componentId: Int): List<Product> {
        val page = withContext(dispatcher.io()) { repo.loadPage(componentId) } as ApiResponse<ProductsResponse>
        return productsChecker.checkProducts(page.data.products)
    }
}
