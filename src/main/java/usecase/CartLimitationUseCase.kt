package usecase

import app.coroutines2.ResponseMapper
import com.velrerel.talabatbase.core.repo.zenneria.ZenneRiaRepository
import network.ApiResult

/**
 * Removes the retailer's oldest seller cart, to make room for a new one when the open carts are at
 * their limit. A failed removal is thrown, as the dialog's view model expects.
 */
class CartLimitationUseCase(
    private val responseMapper: ResponseMapper,
    private val repository: ZenneRiaRepository
) {
    suspend fun execute() {
        val result = repository.removeOldestCart()
        if (result is ApiResult.Error) {
            throw result.error as? Throwable ?: IllegalStateException(result.error.toString())
        }
    }
}
