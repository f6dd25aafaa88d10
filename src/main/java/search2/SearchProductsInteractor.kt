/*
 * Searches products by page, query and optional brand through the injected coroutines provider and
 * reports the outcome through the callback. When the search returns products, they go through the
 * cart check inherited from UpdateProductWithCartUseCaseImpl. That base class runs on its own
 * CoroutinesProviderImpl, separate from the injected one. Search errors and results with no
 * products skip the cart check.
 */
package search2

import app.gardanor.UpdateProductWithCartUseCaseImpl
import app.coroutines2.ResponseMapper
import app.result2.CoroutinesHelpers
import app.result2.CoroutinesProviderImpl
import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.homemodule.core.data.repo.search.SearchRepository
import com.velrerel.homemodule.core.domain.search.products.SearchProductsUseCase
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.ProductsSearchResponse
import com.velrerel.talabatbase.core.repo.firebase.FirebaseRepository

class SearchProductsInteractor(
    private val searchRepository: SearchRepository,
    firebaseRepository: FirebaseRepository,
    
    private val coroutines: CoroutinesProvider,
) : UpdateProductWithCartUseCaseImpl(
    firebaseRepository, CoroutinesProviderImpl(
    ResponseMapper()
),),
    SearchProductsUseCase {

    override fun searchProducts(page:Int,query: String, brandId: Int?,callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request({ searchRepository.searchProducts(page, query, brandId) }) { productListResponseResult ->
            if (productListResponseResult is Success) {
                // The safe cast turns data of any other type into null, which sends the flow to
                // the else branch below.
                val productsSearchResponseResult = productListResponseResult.data as? ProductsSearchResponse
                val products = productsSearchResponseResult?.products

                    // Only a non-null response with at least one product is cart-checked; an empty
                    // product list goes straight to the callback.
                    if (productsSearchResponseResult != null && !products.isNullOrEmpty()){
                        checkIsProductExist(products) { cartCheckResult ->
                            if (cartCheckResult is Success) {
                                // The response is copied with the cart-checked products, and all
                                // its other fields are kept.
                                callback(
                                    Success(
                                        productsSearchResponseResult.copy(
                                            products =
                                            cartCheckResult.data as List<Product>
                                        )
                                    )
                                )
                            } else if (cartCheckResult is ErrorResult) {
                                // cart check failed: deliver the unchecked search result
                                callback(productListResponseResult)
                            }
                        }
                    }else{
                        // Covers a null response or a null or empty product list; a null response
                        // is delivered as Success(null).
                        callback(Success(productsSearchResponseResult))
                    }
            } else if (productListResponseResult is ErrorResult) {
                // Search errors are passed to the callback unchanged.
                callback(productListResponseResult)
            }
        }
    }
}
