/*
 * Implements invoice refresh by handing the repository call to the coroutines provider's request
 * and relaying whatever result it yields to the caller's callback.
 */
package cart.invoice

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.cartandcheckout.core.data.models.requests.RefreshInvoiceRequest
import com.velrerel.cartandcheckout.core.data.repo.invoice.InvoiceRepository
import com.velrerel.cartandcheckout.core.domain.invoice.InvoiceUseCase

class InvoiceUseCaseImpl(private val invoiceRepository: InvoiceRepository,private val coroutines: CoroutinesProvider):
    InvoiceUseCase {
    override fun refreshInvoice(request: RefreshInvoiceRequest, callback: (Any) -> Unit) {
        // The result reaches the callback unchanged, typed only as Any.
        coroutines.request({invoiceRepository.refreshInvoice(request)},{callback(it)})
    }
}
