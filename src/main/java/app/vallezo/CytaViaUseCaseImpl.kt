/*
 * Passes discounted-product requests to the repository. Listing products and notifying about an
 * out-of-stock product both run through the coroutines provider's request with the caller's
 * callback, while getCurrency reads the repository directly.
 */
package app.vallezo

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.cytavia.core.data.repo.CytaViaRepository
import com.velrerel.cytavia.core.domain.CytaViaUseCase

/**
 * Implementation of sku discount use case.
 */
class CytaViaUseCaseImpl(
    private val cytaViaRepository: CytaViaRepository,
    private val coroutines: CoroutinesProvider
) : CytaViaUseCase {

    override fun getCurrency(): String {
        // A null currency from the repository is returned as an empty string.
        return cytaViaRepository.currency.orEmpty()
    }

    override fun getDiscountedProducts(offset: Int, callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request(request = { cytaViaRepository.getDiscountedProducts(offset) }, onResult = callback)
    }

    override fun notifyOutOfStockProduct(productId: Int, callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request(request = { cytaViaRepository.notifyOutOfStockProduct(productId) }, onResult = callback)
    }
}
