package app.newarrivals

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.newarrivalsmodule.core.data.repo.NewArrivalsRepository
import com.velrerel.newarrivalsmodule.core.domain.NewArrivalsUseCase

/**
 * Wraps new-arrivals repository calls so callers never deal with coroutines directly.
 */
class NewArrivalsUseCaseImpl(
    private val newArrivalsRepository: NewArrivalsRepository,
    private val coroutines: CoroutinesProvider
) : NewArrivalsUseCase {
    /**
     * Unlike the other methods, this one is synchronous and does not go through the coroutines
     * provider.
     */
    override fun getCurrency(): String {
        return newArrivalsRepository.getCurrency()
    }

    /**
     * The id is passed through unchecked and the result is handed back without any mapping.
     */
    override fun getNewArrivalsProducts(id: Int, callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request(
            request = {
                newArrivalsRepository.getNewArrivalsProducts(id)
            },
            handler = { result ->
                callback(result)
            }
        )
    }

    /**
     * Uses the same request and handler pattern, so failures reach the callback rather than being
     * thrown.
     */
    override fun notifyOutOfStockProduct(id: Int, callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request(
            request = {
                newArrivalsRepository.notifyOutOfStockProduct(id)
            },
            handler = { result ->
                callback(result)
            }
        )
    }
}
