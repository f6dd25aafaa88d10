/*
 * Fetches products similar to a given one and, when any come back, passes them through the
 * inherited checkIsProductExist before reporting. Repository calls run through the injected
 * coroutines provider. The base class gets its own CoroutinesProviderImpl. The callback receives
 * either a Success wrapping the same ApiResponse object or the repository's ErrorResult.
 */
package home.similarproducts

import app.gardanor.UpdateProductWithCartUseCaseImpl
import app.result2.CoroutinesHelpers
import app.result2.CoroutinesProviderImpl
import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.homemodule.core.data.repo.similarproducts.SimilarProductsRepository
import com.velrerel.homemodule.core.domain.similarproducts.SimilarProductsUseCase
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.ProductsResponse
import com.velrerel.talabatbase.core.repo.firebase.FirebaseRepository
import app.coroutines2.ResponseMapper

class SimilarProductsUseCaseImpl(
    private val similarProductsRepository: SimilarProductsRepository,
    firebaseRepository: FirebaseRepository,
    private val coroutines: CoroutinesProvider
) : UpdateProductWithCartUseCaseImpl(
    firebaseRepository, CoroutinesProviderImpl(
        ResponseMapper(
        )
    )
), SimilarProductsUseCase {

    override fun getSimilarProducts(
        product: Product,
        count: Int,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        coroutines.request(
            {
                similarProductsRepository.getSimilarProducts(product, count)
            },
            { result ->
                when (result) {
                    is Success -> {
                        val apiResponse = result.data as ApiResponse<ProductsResponse>
                        val response = apiResponse.data.products
                        // A null or empty product list skips the check and is returned as
                        // received.
                        if (!response.isNullOrEmpty()) {
                            checkIsProductExist(
                                response,
                                {
                                    when (it) {
                                        is Success -> {
                                            // The checked list replaces products on the same
                                            // response object, which is then wrapped in a new
                                            // Success.
                                            apiResponse.data.products =
                                                (it.data as List<Product>)

                                            callback.invoke(Success(apiResponse))
                                        }

                                        is ErrorResult -> {
                                            // If the check fails, the callback gets the original
                                            // repository result with its unchecked list, not the
                                            // check's error.
                                            callback.invoke(result)
                                        }
                                    }
                                })
                        } else {
                            callback.invoke(Success(apiResponse))
                        }
                    }

                    is ErrorResult -> {
                        // Repository errors reach the callback unchanged.
                        callback.invoke(result)
                    }
                }
            })
    }
}
