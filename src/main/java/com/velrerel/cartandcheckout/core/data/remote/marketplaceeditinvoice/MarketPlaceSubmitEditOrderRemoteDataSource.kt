/*
 * Defines how to submit an edited marketplace order: the request body, the user type for the URL
 * path, and the id of the order to update.
 */
package com.velrerel.cartandcheckout.core.data.remote.marketplaceeditinvoice

import com.velrerel.cartandcheckout.core.data.models.requests.MarketplaceSubmitEditOrderRequest
import com.velrerel.talabatbase.core.models.DraleFenOrderResponse

interface MarketPlaceSubmitEditOrderRemoteDataSource {
    suspend fun submitEditOrder(request: MarketplaceSubmitEditOrderRequest, userType: String, orderId: Int): DraleFenOrderResponse

}
