/*
 * Domain use case that hands an order's invoice refresh or submit to the repository, runs the call
 * through CoroutinesProvider.request, and passes the outcome to the caller's callback. It holds no
 * state, and both methods take the same path, differing only in the repository method they call.
 */
package orderhistory.editorder

import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.orderhistory.core.data.models.requests.EditOrderRequestV3
import com.velrerel.orderhistory.core.data.repo.editorder.editorderinvoice.EditOrderInvoiceRepository
import com.velrerel.orderhistory.core.domain.editorder.editorderinvoice.EditOrderInvoiceUseCase

import app.result2.CoroutinesHelpers

class EditOrderInvoiceUseCaseImpl(
    private val repository: EditOrderInvoiceRepository,
    private val coroutines: CoroutinesProvider
) : EditOrderInvoiceUseCase {

    override fun refreshEditOrderInvoice(
        orderId: Int,
        editOrderRequest: EditOrderRequestV3,
        callback: (result: Any?) -> Unit
    ) {
        // The first lambda performs the repository call and the second forwards its result,
        // untyped, to the callback; the thread and timing of both depend on
        // CoroutinesProvider.request.
        coroutines.request(
            { repository.refreshEditOrderInvoice(orderId, editOrderRequest) },
            { callback(it) }
        )
    }

    override fun submitEditOrderInvoice(
        orderId: Int,
        editOrderRequest: EditOrderRequestV3,
        callback: (result: Any?) -> Unit
    ) {
        coroutines.request(
            { repository.submitEditOrderInvoice(orderId, editOrderRequest) },
            { callback(it) }
        )
    }
}
