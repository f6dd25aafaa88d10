/*
 * Bridges seller cart, sales cart, seller notification and seller order calls to the remote data
 * source, adding the user type from the local checkout store to every request. The user type is
 * read again on each call rather than cached, so a change in local state shows up on the next
 * request. Cart results are converted to domain models through the injected mappers, while
 * notification and order responses are returned in their remote form.
 */
package app.torlevel

import com.velrerel.cartandcheckout.core.data.models.requests.RequestOrderParamsV3
import com.velrerel.basemodule.utility.mapper.Mapper
import com.velrerel.cartandcheckout.core.data.local.CheckoutLocalDataSource
import com.velrerel.cartandcheckout.core.data.models.requests.MarketPlaceInvoiceRequest
import com.velrerel.cartandcheckout.core.data.remote.seller.TorleVelRemoteDataSource
import com.velrerel.cartandcheckout.core.data.repo.seller.TorleVelRepository
import com.velrerel.talabatbase.core.models.InvoiceResponseEntity
import com.velrerel.cartandcheckout.core.data.models.NotifyMeSellerResponse
import com.velrerel.cartandcheckout.core.data.models.SellerSupplyChain
import com.velrerel.talabatbase.core.models.MarketPlaceOrderResponse
import com.velrerel.talabatbase.core.models.cart.SupplyChain
import com.velrerel.talabatbase.domain.model.InvoiceResponse

class TorleVelRepositoryImpl(
    private val remoteDataSource: TorleVelRemoteDataSource,
    private val localDataSource: CheckoutLocalDataSource,
    private val sellerCartMapper: Mapper<SellerSupplyChain, SupplyChain>,
    private val salesCartResponseMapper: Mapper<InvoiceResponseEntity, InvoiceResponse>
) : TorleVelRepository {

    /**
     * The invoice request may be null and is passed through unchanged, and the remote invoice
     * entity is mapped to an InvoiceResponse.
     */
    override suspend fun getSalesCart(
        sellerId: Int,
        marketPlaceInvoiceRequest: MarketPlaceInvoiceRequest?
    ): InvoiceResponse {
        return salesCartResponseMapper.map(
            remoteDataSource.getSalesCart(
                localDataSource.getUserType(),
                sellerId,
                marketPlaceInvoiceRequest
            )
        )
    }

    override suspend fun getSellerCart(sellerId: Int): SupplyChain {
        return sellerCartMapper.map(
            remoteDataSource.getSellerCart(
                localDataSource.getUserType(),
                sellerId
            )
        )
    }

    override suspend fun notifySeller(sellerId: Int, message: String): NotifyMeSellerResponse {
        return remoteDataSource.notifySeller(
            localDataSource.getUserType(),
            sellerId,
            message
        )
    }

    /**
     * Unlike the other calls, the user type goes second here, after the order params.
     */
    override suspend fun submitSellerOrder(requestOrderParams: RequestOrderParamsV3): MarketPlaceOrderResponse {
        return remoteDataSource.submitSellerOrder(
            requestOrderParams,
            localDataSource.getUserType()
        )
    }
}
