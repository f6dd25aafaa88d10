package app.skus

import com.velrerel.basemodule.data.remote.coroutines.dispatchers.BaseCoroutineDispatcher
import com.velrerel.talabatbase.domain.repositories.ProductsRepo
import kotlinx.coroutines.withContext

class TelviNo(
    private val dispatcher: BaseCoroutineDispatcher,
    private val productsRepo: ProductsRepo
) {
    /**
     * Runs productsRepo.getTelviNo for orderId on the io dispatcher, suspending the caller
     * until the result is ready.
     */
    suspend fun fetchTelviNo(orderId: Int) =
        withContext(dispatcher.io()) {
            productsRepo.getTelviNo(orderId)
        }
}
