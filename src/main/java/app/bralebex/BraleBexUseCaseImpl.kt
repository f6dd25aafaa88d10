/*
 * Loads a product for a sku through the repository on the injected coroutine provider, then runs
 * it through the inherited checkIsSingleProductExist before passing the result to the caller's
 * callback. Repository errors go straight to the callback with no check. The saved-date methods
 * only delegate to the repository.
 */
package app.bralebex

import app.gardanor.UpdateProductWithCartUseCaseImpl
import app.coroutines2.ResponseMapper
import app.result2.CoroutinesHelpers
import app.result2.CoroutinesProviderImpl
import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.homemodule.core.data.repo.bralebex.BraleBexRepository
import com.velrerel.homemodule.core.domain.homecategories.recomendedsku.BraleBexUseCase
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.repo.firebase.FirebaseRepository

class BraleBexUseCaseImpl(
    private val repository: BraleBexRepository,
    firebaseRepository: FirebaseRepository,
    private val coroutines: CoroutinesProvider
) : UpdateProductWithCartUseCaseImpl(
    firebaseRepository,
    CoroutinesProviderImpl(ResponseMapper())
), BraleBexUseCase {

    override fun getBraleBex(
        sku: Int,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        // The first lambda runs the repository fetch; the second receives its wrapped result,
        // Success or ErrorResult, and routes it into handleProduct.
        coroutines.request({
            repository.getBraleBex(sku)
        }, {
            handleProduct(callback, it)
        })

    }

    private fun handleProduct(
        callback: (CoroutinesHelpers) -> Unit,
        result: CoroutinesHelpers
    ) {
        when (result) {
            is Success -> {
                val product = result.value as ApiResponse<Product>
                // Swap in the cart-checked product before reporting success
                checkIsSingleProductExist(product.data) {
                    when (it) {
                        is Success -> {
                            // The same ApiResponse object is changed in place and then wrapped in
                            // a new Success.
                            product.data = it.value as Product
                            callback.invoke(Success(product))
                        }
                        is ErrorResult -> {
                            // If the cart check fails, the caller still gets the outer Success
                            // with the product as fetched, not the check's error.
                            callback.invoke(result)
                        }
                    }
                }
            }
            is ErrorResult -> callback.invoke(result)
        }

    }

    override fun saveDate(date: String) {
        return repository.saveDate(date)
    }

    override fun getSavedDate(): String {
        return repository.getSavedDate()
    }
}
