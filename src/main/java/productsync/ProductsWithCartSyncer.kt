/*
 * Loads one page of products from the home page API on the IO dispatcher and passes them to the
 * cart check. Then it resets each product's view type to the default and returns the same list.
 */
package productsync

import com.velrerel.basemodule.data.remote.coroutines.dispatchers.BaseCoroutineDispatcher
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.ProductsResponse
import kotlinx.coroutines.withContext
import net.daltatix.HomePageApi
import products.ProductsChecker

class ProductsWithCartSyncer(
    private val dispatcher: BaseCoroutineDispatcher,
    private val repo: HomePageApi,
    private val syncProductsWithCartUseCase: ProductsChecker
) :
    SuperAppSkusUseCase {
    override suspend fun fetchProducts(page: Int): List<Product> =
        withContext(dispatcher.io()) {
            // loadPage's result must be an ApiResponse whose data is a ProductsResponse; otherwise
            // the cast throws ClassCastException.
            val apiProductsResponse = (repo.loadPage(
                page
            ) as ApiResponse<*>).data as ProductsResponse
            val products = apiProductsResponse.products
            syncProductsWithCartUseCase.checkProducts(products)
            assignViewTypes(products)
        }

    /**
     * Mutates the products in place and returns the same list instance.
     */
    private fun assignViewTypes(products: List<Product>): List<Product> {
        products.forEach {
            it.viewType = Product.defaultViewType()
        }
        return products
    }

}
