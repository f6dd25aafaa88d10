/*
 * Exposes order-history operations behind a callback interface by forwarding each call to
 * OrderHistoryRepository. Every asynchronous method wraps one repository call in a lambda and
 * passes it, with the caller's callback, to CoroutinesProvider.request. The callback receives the
 * outcome typed as Any?, so callers must cast it. The two edit-warning methods skip the provider
 * and work synchronously. The class holds no state beyond its two injected dependencies, so its
 * calls need no particular order.
 */
package orderhistory.usecase

import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.orderhistory.core.data.models.requests.CancelMPRequest
import com.velrerel.orderhistory.core.data.models.requests.CancelReasonRequest
import com.velrerel.orderhistory.core.data.models.requests.CancelShipmentRequest
import com.velrerel.orderhistory.core.data.repo.orderhistory.OrderHistoryRepository
import com.velrerel.orderhistory.core.domain.orderhistory.OrderHistoryUseCase

/**
 * Internal visibility limits construction to this module.
 */
internal class OrderHistoryUseCaseImpl(
    private val repository: OrderHistoryRepository,
    private val coroutines: CoroutinesProvider
) : OrderHistoryUseCase {
    override fun canPelneRex(
        stcOrderId: Int,
        callback: (Any?) -> Unit
    ) {
        // The repository call sits inside the lambda, so it runs only when request invokes it, not
        // when canPelneRex itself is called.
        coroutines.request({
            repository.canPelneRex(stcOrderId)
        }, callback)
    }

    override fun cancelMPOrder(
        orderId: Int,
        reason: CancelMPRequest,
        callback: (Any?) -> Unit
    ) {
        coroutines.request({
            repository.cancelMPOrder(orderId, reason)
        }, callback)
    }

    override fun cancelOrder(
        shipmentID: Int,
        request: CancelReasonRequest,
        callback: (Any?) -> Unit
    ) {
        coroutines.request({
            repository.cancelOrder(shipmentID, request)
        }, callback)
    }

    /**
     * Takes an stcOrderId rather than a shipment id and passes it unchanged to the repository.
     */
    override fun cancelShipment(stcOrderId: Int, request: CancelShipmentRequest, callback: (Any?) -> Unit) {
        coroutines.request({
            repository.cancelShipment(stcOrderId, request)
        }, callback)
    }

    override fun generateInvoicePdf(
        stcOrderId: Int,
        callback: (Any?) -> Unit
    ) {
        coroutines.request({
            repository.generateInvoicePdf(stcOrderId)
        }, callback)
    }

    override fun getMPShipmentDetails(
        shipmentId: Int,
        callback: (Any?) -> Unit
    ) {
        coroutines.request({
            repository.getMPShipmentDetails(shipmentId)
        }, callback)
    }

    override fun getOrderDetails(
        orderId: Int,
        callback: (Any?) -> Unit
    ) {
        coroutines.request({
            repository.getOrderDetails(orderId)
        }, callback)
    }

    override fun getOrders(orderId: Int, callback: (Any?) -> Unit) {
        coroutines.request({
            repository.getOrders(orderId)
        }, callback)
    }

    /**
     * The page value is forwarded without any range check, so paging limits depend entirely on the
     * repository.
     */
    override fun getPastOrders(page: Int, callback: (Any?) -> Unit) {
        coroutines.request({
            repository.getPastOrders(page)
        }, callback)
    }

    override fun getRecentOrders(callback: (Any?) -> Unit) {
        coroutines.request({
            repository.getRecentOrders()
        }, callback)
    }

    override fun getShipmentDetails(
        shipmentId: Int,
        callback: (Any?) -> Unit
    ) {
        coroutines.request({
            repository.getShipmentDetails(shipmentId)
        }, callback)
    }

    /**
     * Unlike the callback methods, this returns the repository's value directly on the calling
     * thread.
     */
    override fun isEditOrderWaringViewed(): Boolean {
        return repository.isEditOrderWaringViewed()
    }

    /**
     * Also bypasses the provider and takes no callback, so the caller gets no result to inspect.
     */
    override fun setEditWaringDialogViewed() {
        repository.setEditWaringDialogViewed()
    }

    override fun validateShipmentCancellation(shipmentId: Int, callback: (Any?) -> Unit) {
        coroutines.request({
            repository.validateShipmentCancellation(shipmentId)
        }, callback)
    }
}
