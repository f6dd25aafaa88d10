/*
 * Loads one page of most-popular products, optionally filtered by category, and reports it to a
 * callback as a CoroutinesHelpers result. The repository call runs through the injected coroutines
 * provider and its result goes to onMostPopularResponse. There, a non-empty product list goes to
 * checkIsProductExist, whose answer lands in onCartProductsLoaded before the caller hears back.
 * Errors at either step reach the callback as a result, not as an exception.
 */
package mostpopular

import app.gardanor.UpdateProductWithCartUseCaseImpl
import app.coroutines2.ResponseMapper
import app.result2.CoroutinesHelpers
import app.result2.CoroutinesProviderImpl
import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.homemodule.core.data.repo.mostpopular.MostPopularRepository
import com.velrerel.homemodule.core.domain.mostpopular.MostPopularUseCase
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.ProductsResponse
import com.velrerel.talabatbase.core.repo.firebase.FirebaseRepository

/**
 * The superclass gets the Firebase repository and its own new CoroutinesProviderImpl, so it does
 * not share the injected coroutines provider.
 */
class MostPopularUseCaseImpl(
    private val mostPopularRepository: MostPopularRepository,
    firebaseRepository: FirebaseRepository,
    private val coroutines: CoroutinesProvider
) : UpdateProductWithCartUseCaseImpl(
    firebaseRepository,
    CoroutinesProviderImpl(ResponseMapper())
),
    MostPopularUseCase {
    override fun getMostPopular(
        categoryId: Int?,
        page: Int,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        coroutines.request(
            {
                // Only this repository call runs inside the request block; the mapping below
                // happens in the result lambda.
                mostPopularRepository.getMostPopular(categoryId, page)
            },
            { result -> onMostPopularResponse(callback, result) }
        )
    }

    private fun onMostPopularResponse(
        callback: (CoroutinesHelpers) -> Unit,
        result: CoroutinesHelpers
    ) {
        when (result) {
            is Success -> {
                // The Success payload is cast to ApiResponse<ProductsResponse>; any other payload
                // type would throw here.
                val response =
                    result.data as ApiResponse<ProductsResponse>
                val products = response.data.products

                // A null or empty page, such as one past the last page, skips the cart lookup and
                // goes back re-wrapped in a new Success.
                if (!products.isNullOrEmpty())
                    checkIsProductExist(products)
                    { cartProducts -> onCartProductsLoaded(response, callback, result, cartProducts) }
                else callback(
                    Success(
                        response
                    )
                )
            }
            is ErrorResult -> callback(result)
        }
    }

    private fun onCartProductsLoaded(
        response: ApiResponse<ProductsResponse>,
        callback: (CoroutinesHelpers) -> Unit,
        originalResult: CoroutinesHelpers,
        cartProducts: CoroutinesHelpers
    ) {
        when (cartProducts) {
            is Success -> {
                // Overwrites the product list of the same response object received from the
                // repository, so the caller gets that instance with the looked-up products in
                // place.
                response.data.products = cartProducts.data as List<Product>
                callback(Success(response))
            }
            is ErrorResult -> {
                // On failure, report the original repository result unchanged
                callback(originalResult)
            }
        }
    }
}
