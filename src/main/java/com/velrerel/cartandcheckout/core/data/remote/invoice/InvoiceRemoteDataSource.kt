/*
 * Defines the invoice refresh call so that callers depend on this contract rather than on the
 * Retrofit interface.
 */
package com.velrerel.cartandcheckout.core.data.remote.invoice

import com.velrerel.cartandcheckout.core.data.models.requests.RefreshInvoiceRequest
import com.velrerel.talabatbase.core.models.InvoiceResponseEntity

interface InvoiceRemoteDataSource {
    suspend fun refreshInvoice(request: RefreshInvoiceRequest,userType:String): InvoiceResponseEntity

}
