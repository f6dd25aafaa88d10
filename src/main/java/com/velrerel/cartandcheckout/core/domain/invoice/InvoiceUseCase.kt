package com.velrerel.cartandcheckout.core.domain.invoice

import com.velrerel.cartandcheckout.core.data.models.requests.RefreshInvoiceRequest

/**
 * Callback form of invoice refresh; the result arrives untyped as Any.
 */
interface InvoiceUseCase {
    fun refreshInvoice(request: RefreshInvoiceRequest, callback: (response: Any) -> Unit)
}
