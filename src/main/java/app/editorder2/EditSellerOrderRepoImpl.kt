/*
 * Fetches edit-order data from a remote source and turns the raw results into domain models
 * through injected mappers. Both calls first read the user type from local settings and pass it,
 * together with the order id, to the remote source. Nothing is cached here, so every call goes to
 * the remote source.
 */
package app.editorder2

import app.local.settings.LocalDataSourceImpl
import com.velrerel.basemodule.utility.mapper.Mapper
import com.velrerel.cartandcheckout.core.data.models.SellerSupplyChain
import com.velrerel.talabatbase.core.models.InvoiceResponseEntity
import com.velrerel.talabatbase.core.models.cart.SupplyChain
import com.velrerel.talabatbase.domain.model.InvoiceResponse
import com.velrerel.cartandcheckout.core.data.models.requests.DraleFenInvoiceRequest
import com.velrerel.cartandcheckout.core.data.models.requests.DraleFenInvoiceProduct
import com.velrerel.cartandcheckout.core.data.remote.editsellerorder.EditSellerOrderDataSrc
import com.velrerel.cartandcheckout.core.data.repo.editsellerorder.EditSellerOrderRepo

class EditSellerOrderRepoImpl(
    private val remoteDataSource: EditSellerOrderDataSrc,
    private val localDataSource: LocalDataSourceImpl,
    private val sellerCartMapper: Mapper<SellerSupplyChain, SupplyChain>,
    private val salesCartResponseMapper: Mapper<InvoiceResponseEntity, InvoiceResponse>) : EditSellerOrderRepo {

    /**
     * Sends the order's requested items and maps the returned invoice entity to an
     * InvoiceResponse.
     */
    override suspend fun getMpEditInvoice(orderId: Int, orderItems: DraleFenInvoiceRequest)
     = salesCartResponseMapper.map(
        remoteDataSource.getMpEditInvoice(localDataSource.getUserType(), orderId, orderItems))

    /**
     * Despite its name, orderItemIds holds DraleFenInvoiceProduct objects; the SellerSupplyChain
     * result is mapped to a SupplyChain.
     */
    override suspend fun getMpEditOrderDetails(orderId: Int, orderItemIds: List<DraleFenInvoiceProduct>)
            = sellerCartMapper.map(
        remoteDataSource.getMpEditOrderDetails(localDataSource.getUserType(), orderId, orderItemIds))
    
}
