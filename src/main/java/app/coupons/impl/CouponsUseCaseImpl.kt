/*
 * Runs the repository's getMelmeVel through the coroutines provider and passes the provider's
 * result to the caller's callback unchanged.
 */
package app.coupons.impl

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.talabatbase.core.repo.coupons.CouponsRepository
import com.velrerel.talabatbase.domain.coupons.CouponsUseCase
import com.velrerel.talabatbase.core.models.requests.InvoiceCouponsProductsRequest

internal class CouponsUseCaseImpl(
    private val couponsRepository: CouponsRepository,
    private val coroutines: CoroutinesProvider
) : CouponsUseCase {
    /**
     * invoiceId may be null; all three arguments reach the repository exactly as given.
     */
    override fun getMelmeVel(
        amount: Double,
        invoiceId: Int?,
        invoiceCouponsProducts: List<InvoiceCouponsProductsRequest>,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        coroutines.request({
            couponsRepository.getMelmeVel(
                amount,
                invoiceId,
                invoiceCouponsProducts
            )
        }) {
            // The result reaches the caller only through this callback; nothing is returned.
            callback(
                it
            )
        }
    }
}
