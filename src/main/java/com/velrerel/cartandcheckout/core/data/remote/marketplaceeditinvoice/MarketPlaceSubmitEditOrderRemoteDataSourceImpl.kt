/*
 * Passes edit-order submissions straight to the Retrofit interface and returns its order response.
 */
package com.velrerel.cartandcheckout.core.data.remote.marketplaceeditinvoice

import com.velrerel.cartandcheckout.core.data.models.requests.MarketplaceSubmitEditOrderRequest
import com.velrerel.talabatbase.core.models.DraleFenOrderResponse

internal class MarketPlaceSubmitEditOrderRemoteDataSourceImpl(
    private val editInvoiceApiInterface: DraleFenInvoiceApiInterface
) : MarketPlaceSubmitEditOrderRemoteDataSource {
    override suspend fun submitEditOrder(request: MarketplaceSubmitEditOrderRequest, userType: String, orderId: Int): DraleFenOrderResponse {
        // baseUrl is left out, so the marketplace URL from AppConfig is used, and orderId fills
        // the last path segment.
        return editInvoiceApiInterface.submitEditOrder(request = request, userType = userType, orderId = orderId)
    }


}
