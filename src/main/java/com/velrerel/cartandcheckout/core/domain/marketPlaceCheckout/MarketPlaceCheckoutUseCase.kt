/*
 * Declares a non-suspending order submission whose result reaches the caller only through an
 * untyped callback.
 */
package com.velrerel.cartandcheckout.core.domain.marketPlaceCheckout

import com.velrerel.cartandcheckout.core.data.models.requests.RequestOrderParamsV3

interface MarketPlaceCheckoutUseCase {
    fun submitMarketPlaceOrder(request: RequestOrderParamsV3, callback: (response: Any) -> Unit)
}
