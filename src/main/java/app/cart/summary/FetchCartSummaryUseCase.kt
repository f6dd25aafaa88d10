/*
 * Loads the cart summary from the repository on the IO dispatcher, so callers can call it from any
 * coroutine context.
 */
package app.cart.summary

import com.velrerel.basemodule.data.remote.coroutines.dispatchers.BaseCoroutineDispatcher
import com.velrerel.cartandcheckout.core.data.repo.cartsummary.CartSummaryRepository
import kotlinx.coroutines.withContext

class FetchCartSummaryUseCase(
    private val cartSummaryRepository: CartSummaryRepository,
    private val dispatcher: BaseCoroutineDispatcher,
) {
    /**
     * The return type is whatever getCartSummary returns.
     */
    suspend fun fetchCartSummary() =
        withContext (dispatcher.io()) {
            cartSummaryRepository.getCartSummary()
        }
}
