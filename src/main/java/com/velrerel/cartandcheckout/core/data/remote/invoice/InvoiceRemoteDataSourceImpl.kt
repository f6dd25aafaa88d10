/*
 * Forwards invoice refresh requests to the Retrofit interface unchanged and returns the server's
 * invoice entity as it is.
 */
package com.velrerel.cartandcheckout.core.data.remote.invoice

import com.velrerel.cartandcheckout.core.data.models.requests.RefreshInvoiceRequest
import com.velrerel.talabatbase.core.models.InvoiceResponseEntity

internal class InvoiceRemoteDataSourceImpl(
    private val invoiceApiInterface: InvoiceApiInterface
) : InvoiceRemoteDataSource {
    override suspend fun refreshInvoice(request: RefreshInvoiceRequest, userType: String): InvoiceResponseEntity {
        // Named arguments leave baseUrl out, so the host always falls back to the interface
        // default taken from AppConfig's domain.
        return invoiceApiInterface.refreshInvoice(
            request  = request,
            userType = userType
        )
    }

}
