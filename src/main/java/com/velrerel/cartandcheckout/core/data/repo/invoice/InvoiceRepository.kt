/*
 * Refreshes an invoice with one suspending call that maps a RefreshInvoiceRequest to an
 * InvoiceResponse.
 */
package com.velrerel.cartandcheckout.core.data.repo.invoice

import com.velrerel.cartandcheckout.core.data.models.requests.RefreshInvoiceRequest
import com.velrerel.talabatbase.domain.model.InvoiceResponse

interface InvoiceRepository {
    suspend fun refreshInvoice(request: RefreshInvoiceRequest): InvoiceResponse
}
