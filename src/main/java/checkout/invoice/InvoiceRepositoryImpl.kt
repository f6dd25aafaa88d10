package checkout.invoice

import com.velrerel.basemodule.utility.mapper.Mapper
import com.velrerel.cartandcheckout.core.data.local.CheckoutLocalDataSource
import com.velrerel.cartandcheckout.core.data.models.requests.RefreshInvoiceRequest
import com.velrerel.cartandcheckout.core.data.remote.invoice.InvoiceRemoteDataSource
import com.velrerel.cartandcheckout.core.data.repo.invoice.InvoiceRepository
import com.velrerel.talabatbase.core.models.InvoiceResponseEntity

class InvoiceRepositoryImpl(
    private val remoteDataSource: InvoiceRemoteDataSource,
    private val localDataSource: CheckoutLocalDataSource,
    private val mapper: Mapper<InvoiceResponseEntity, Invoice>
) : InvoiceRepository {

    override suspend fun refreshInvoice(request: RefreshInvoiceRequest): Invoice {
        // The stored user type is read fresh on each call and sent with the request, so a changed
        // user type applies to the next refresh.
        val userType = localDataSource.userType
        return mapper.map(remoteDataSource.refreshInvoice(request, userType))
    }
}
