/*
 * Wraps the repository's alternative-product lookups and back-in-stock requests in a callback
 * style. Each of the three methods puts one AlternativeProductsRepository call inside a lambda and
 * passes it, with the caller's callback, to CoroutinesProvider.request. The provider decides when
 * that lambda runs and what reaches the callback. No state is kept between calls.
 */
package app.marketplace.alternatives

import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.talabatbase.core.models.BackInStockRequest
import com.velrerel.talabatbase.core.repo.alternativeproducts.AlternativeProductsRepository
import com.velrerel.talabatbase.domain.alternativeproducts.AlternativeProductsUseCase
import app.result2.CoroutinesHelpers

class AlternativeProductsUseCaseImpl(
    private val alternativeProductsRepository: AlternativeProductsRepository,
    private val coroutines: CoroutinesProvider
) : AlternativeProductsUseCase {

    override fun checkProductAlternatives(
        productId: Int,
        sku: String?,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        coroutines.request({
            // productId and sku are forwarded unchanged, so a null sku reaches the repository as
            // null.
            alternativeProductsRepository.checkProductAlternatives(
                productId,
                sku
            )
        }, callback)
    }

    override fun getProductAlternatives(
        productId: Int,
        sku: String?,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        coroutines.request({ alternativeProductsRepository.getProductAlternatives(productId, sku) }, callback)
    }

    override fun notifyBackProductInStock(
        request: BackInStockRequest,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        coroutines.request({ alternativeProductsRepository.notifyBackProductInStock(request) }, callback)
    }
}
