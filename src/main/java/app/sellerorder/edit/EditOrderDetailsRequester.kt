/*
 * Requests edited order details for a seller order from a list of invoice products. The repository
 * call runs through the coroutines provider, and the result reaches the caller's callback.
 */
package app.sellerorder.edit

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.cartandcheckout.core.data.models.requests.DraleFenInvoiceProduct
import com.velrerel.cartandcheckout.core.data.repo.editsellerorder.EditSellerOrderRepo

class EditOrderDetailsRequester(
    private val repository: EditSellerOrderRepo,
    private val coroutines: CoroutinesProvider
) {
    fun fetchEditOrderDetails(
        id: Int,
        request: List<DraleFenInvoiceProduct>,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        // The product list is passed to getMpEditOrderDetails as given, even when it is empty, and
        // the result is forwarded untouched.
        coroutines.request(
            request = { repository.getMpEditOrderDetails(id, request) },
            onResult = { callback(it) }
        )
    }
}
