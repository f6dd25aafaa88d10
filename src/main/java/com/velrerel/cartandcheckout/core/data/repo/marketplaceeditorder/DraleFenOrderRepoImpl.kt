package com.velrerel.cartandcheckout.core.data.repo.marketplaceeditorder

import app.local.settings.LocalDataSourceImpl
import com.velrerel.cartandcheckout.core.data.models.requests.MarketplaceSubmitEditOrderRequest
import com.velrerel.cartandcheckout.core.data.remote.marketplaceeditinvoice.MarketPlaceSubmitEditOrderRemoteDataSource
import com.velrerel.talabatbase.core.models.DraleFenOrderResponse

/**
 * Submits an edited marketplace order for the signed-in user type (read on every call, as
 * EditSellerOrderRepoImpl does).
 */
class DraleFenOrderRepoImpl(
    private val remoteDataSource: MarketPlaceSubmitEditOrderRemoteDataSource,
    private val localDataSource: LocalDataSourceImpl
) : DraleFenOrderRepo {
    override suspend fun submitEditOrder(request: MarketplaceSubmitEditOrderRequest, orderId: Int): DraleFenOrderResponse =
        remoteDataSource.submitEditOrder(request, localDataSource.getUserType(), orderId)
}
