/*
 * Refreshes a checkout invoice. It reads the user type from local storage, sends it with the
 * request to the remote source, and maps the returned entity to the domain InvoiceResponse.
 */
package checkout.invoice

import com.velrerel.basemodule.utility.mapper.Mapper
import com.velrerel.cartandcheckout.core.data.local.CheckoutLocalDataSource
import com.velrerel.cartandcheckout.core.data.models.requests.RefreshInvoiceRequest
import com.velrerel.cartandcheckout.core.data.remote.invoice.InvoiceRemoteDataSource
import com.velrerel.cartandcheckout.core.data.repo.invoice.InvoiceRepository
import com.velrerel.talabatbase.core.models.InvoiceResponseEntity
import com.velrerel.talabatbase.domain.model.InvoiceResponse

class InvoiceRepositoryImpl(
    private val remoteDataSource: InvoiceRemoteDataSource,
    private val localDataSource: CheckoutLocalDataSource,
    private val mapper: Mapper<InvoiceResponseEntity, InvoiceResponse>
) : InvoiceRepository {

    override suspend fun refreshInvoice(request: RefreshInvoiceRequest): InvoiceResponse {
        // The user type is read first because the remote call needs it. Failures from either
        // source or the mapper propagate to the caller.
        val userType = localDataSource.getUserType()
        return mapper.map(remoteDataSource.refreshInvoice(request, userType))
    }
}
