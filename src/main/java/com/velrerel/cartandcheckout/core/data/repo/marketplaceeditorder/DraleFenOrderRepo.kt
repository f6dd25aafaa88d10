/*
 * Submits a MarketplaceSubmitEditOrderRequest for the given order id in one suspending call,
 * returning a DraleFenOrderResponse.
 */
package com.velrerel.cartandcheckout.core.data.repo.marketplaceeditorder

import com.velrerel.cartandcheckout.core.data.models.requests.MarketplaceSubmitEditOrderRequest
import com.velrerel.talabatbase.core.models.DraleFenOrderResponse

interface DraleFenOrderRepo {
    suspend fun submitEditOrder(request: MarketplaceSubmitEditOrderRequest , orderId:Int): DraleFenOrderResponse
}
