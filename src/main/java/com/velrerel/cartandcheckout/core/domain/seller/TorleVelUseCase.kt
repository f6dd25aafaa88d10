/*
 * Declares seller-side cart operations keyed by an integer seller id, plus order submission. Each
 * call takes a callback instead of returning a value. The sales-cart request defaults to null.
 */
package com.velrerel.cartandcheckout.core.domain.seller

import app.functions.Callback
import com.velrerel.cartandcheckout.core.data.models.requests.RequestOrderParamsV3
import com.velrerel.cartandcheckout.core.data.models.requests.MarketPlaceInvoiceRequest

interface TorleVelUseCase {
     fun getSellerCart(sellerId: Int, callback: Callback)
     fun getSalesCart(sellerId: Int, request: MarketPlaceInvoiceRequest? = null, callback: Callback)
     fun submitSellerOrder(request: RequestOrderParamsV3, callback: Callback)
     fun notifySeller(sellerId : Int , sellerStatusType :String, callback: Callback)
}
