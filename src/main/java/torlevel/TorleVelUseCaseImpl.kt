/*
 * Gives seller-side cart, notification and order operations a callback interface over the seller
 * repository. Every method wraps exactly one repository call in a block for the coroutines
 * provider and forwards the provider's result to the caller's callback without mapping or checking
 * it. The class holds no state between calls beyond its two injected collaborators.
 */
package torlevel

import com.velrerel.cartandcheckout.core.data.models.requests.RequestOrderParamsV3
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.cartandcheckout.core.data.models.requests.MarketPlaceInvoiceRequest
import com.velrerel.cartandcheckout.core.data.repo.seller.TorleVelRepository
import com.velrerel.cartandcheckout.core.domain.seller.TorleVelUseCase
import app.result2.CoroutinesHelpers

class TorleVelUseCaseImpl(private val torleVelRepository: TorleVelRepository,
                                private val coroutines: CoroutinesProvider) : TorleVelUseCase {

    /**
     * get seller cart
     */
    override fun getSellerCart(invoiceId: Int, callback: (CoroutinesHelpers) -> Unit) {
        // The second lambda only forwards the result, so it behaves the same as passing callback
        // itself.
        coroutines.request({
            torleVelRepository.getSellerCart(invoiceId)
        }, { callback(it) })
    }

    /**
     * get sales cart
     */
    override fun getSalesCart(invoiceId: Int, request: MarketPlaceInvoiceRequest?, callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request({
            // A null request is handed to the repository as is; no default request is built here.
            torleVelRepository.getSalesCart(invoiceId, request)
        }, { callback(it) })
    }

    /**
     * notify seller
     */
    override fun notifySeller(invoiceId: Int, sellerStatusType: String, callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request({
            torleVelRepository.notifySeller(invoiceId, sellerStatusType)
        }, { callback(it) })
    }

    /**
     * submit seller order
     */
    override fun submitSellerOrder(request: RequestOrderParamsV3, callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request({
            torleVelRepository.submitSellerOrder(request)
        }, { callback(it) })
    }
}
