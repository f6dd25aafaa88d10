/*
 * Requests an edit invoice for a seller order. The repository's getMpEditInvoice runs through the
 * coroutines provider, and its CoroutinesHelpers result is forwarded to the caller's callback.
 */
package app.sellerorder.edit

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.cartandcheckout.core.data.models.requests.DraleFenInvoiceRequest
import com.velrerel.cartandcheckout.core.data.repo.editsellerorder.EditSellerOrderRepo

class EditInvoiceRequester(
    private val repository: EditSellerOrderRepo,
    private val coroutines: CoroutinesProvider
) {
    fun fetchEditInvoice(
        id: Int,
        request: DraleFenInvoiceRequest,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        // The onResult lambda only calls callback with the result, so the caller sees exactly what
        // the provider reports.
        coroutines.request(
            request = { repository.getMpEditInvoice(id, request) },
            onResult = { callback(it) }
        )
    }
}
