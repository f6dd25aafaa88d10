/*
 * Gives callback access to alternative sellers for a product. Each method wraps one
 * AlternativeProductsRepository call in a lambda and hands it, with the caller's callback, to
 * CoroutinesProvider.request, which controls when it runs.
 */
package app.marketplace.alternatives

import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.talabatbase.core.repo.alternativeproducts.AlternativeProductsRepository
import com.velrerel.talabatbase.domain.alternativeproducts.AlternativeSellersUseCase
import app.result2.CoroutinesHelpers

class AlternativeSellersUseCaseImpl(
    private val alternativeProductsRepository: AlternativeProductsRepository,
    private val coroutines: CoroutinesProvider
) : AlternativeSellersUseCase {
    override fun checkIfHaveAlternativeSellers(
        productId: Int,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        coroutines.request({ alternativeProductsRepository.checkIfHaveAlternativeSellers(productId) }, callback)
    }

    override fun getAlternativeSellers(
        productId: Int,
        cartSellerIds: List<Int>,
        sortType: Int?,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        coroutines.request({
            // cartSellerIds and a possibly null sortType are passed through as given, with no
            // filtering or default sort applied here.
            alternativeProductsRepository.getAlternativeSellers(
                productId,
                cartSellerIds,
                sortType
            )
        }, callback)
    }
}
