/*
 * Bridges the new-arrivals repository to callers through callbacks: each operation wraps one
 * repository call in a request lambda for the coroutines provider and forwards its result
 * unchanged.
 */
package app.newarrivals

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.newarrivalsmodule.core.data.repo.NewArrivalsRepository
import com.velrerel.newarrivalsmodule.core.domain.NewArrivalsUseCase

class NewArrivalsUseCaseImpl(
    private val newArrivalsRepository: NewArrivalsRepository,
    private val coroutines: CoroutinesProvider
) : NewArrivalsUseCase {
    /**
     * A getter rather than a stored copy, so every read goes back to the repository.
     */
    override val currency: String
        get() = newArrivalsRepository.currency

    /**
     * The offset is passed through unchecked and the result is handed back without any mapping.
     */
    override fun getNewArrivalsProducts(offset: Int, callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request(
            request = {
                newArrivalsRepository.getNewArrivalsProducts(offset)
            },
            onResult = { result ->
                callback(result)
            }
        )
    }

    /**
     * Same pattern as product loading: productId goes through unchecked and the callback gets the
     * raw result.
     */
    override fun notifyOutOfStockProduct(productId: Int, callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request(
            request = {
                newArrivalsRepository.notifyOutOfStockProduct(productId)
            },
            onResult = { result ->
                callback(result)
            }
        )
    }
}
