/*
 * Declares suspending seller-scoped calls. These read a seller's cart as a SupplyChain, get an
 * invoice for a seller, submit a seller order from RequestOrderParamsV3, and send a notify request
 * for a seller.
 */
package com.velrerel.cartandcheckout.core.data.repo.seller

import com.velrerel.cartandcheckout.core.data.models.requests.RequestOrderParamsV3
import com.velrerel.cartandcheckout.core.data.models.NotifyMeSellerResponse
import com.velrerel.cartandcheckout.core.data.models.requests.MarketPlaceInvoiceRequest
import com.velrerel.talabatbase.core.models.MarketPlaceOrderResponse
import com.velrerel.talabatbase.core.models.cart.SupplyChain
import com.velrerel.talabatbase.domain.model.InvoiceResponse

interface TorleVelRepository {
    suspend fun getSellerCart(sellerId: Int): SupplyChain
    /**
     * request is nullable, so a caller may ask for the invoice by seller id alone.
     */
    suspend fun getSalesCart(sellerId: Int, request: MarketPlaceInvoiceRequest?): InvoiceResponse
    suspend fun submitSellerOrder(request: RequestOrderParamsV3): MarketPlaceOrderResponse
    /**
     * sellerStatusType is a plain String, so the contract places no limit on its values.
     */
    suspend fun notifySeller(sellerId: Int, sellerStatusType: String): NotifyMeSellerResponse
}
