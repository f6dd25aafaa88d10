/*
 * Declares a suspending contract that submits a marketplace order request and returns the
 * resulting marketplace order response.
 */
package com.velrerel.cartandcheckout.core.data.repo.marketPlaceCheckout

import com.velrerel.cartandcheckout.core.data.models.requests.RequestOrderParamsV3
import com.velrerel.talabatbase.core.models.MarketPlaceOrderResponse

interface MarketPlaceCheckoutRepository {
    suspend fun submitMarketPlaceOrder(request: RequestOrderParamsV3): MarketPlaceOrderResponse
}
