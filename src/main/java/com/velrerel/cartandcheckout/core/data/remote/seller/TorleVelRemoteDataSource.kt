package com.velrerel.cartandcheckout.core.data.remote.seller

import com.velrerel.cartandcheckout.core.data.models.requests.RequestOrderParamsV3
import com.velrerel.cartandcheckout.core.data.models.NotifyMeSellerResponse
import com.velrerel.cartandcheckout.core.data.models.SellerSupplyChain
import com.velrerel.cartandcheckout.core.data.models.requests.MarketPlaceInvoiceRequest
import com.velrerel.talabatbase.core.models.InvoiceResponseEntity
import com.velrerel.talabatbase.core.models.MarketPlaceOrderResponse

/**
 * Defines the marketplace seller calls. notifySeller takes the seller id and status as separate
 * values. submitSellerOrder takes no seller id because it travels inside the request.
 */
interface TorleVelRemoteDataSource {
    suspend fun getSellerCart(userType: String,sellerId:Int): SellerSupplyChain
    suspend fun notifySeller(userType: String, sellerId:Int,sellerStatusType:String ): NotifyMeSellerResponse

    /**
     * request may be null, and the implementation then sends an empty MarketPlaceInvoiceRequest.
     */
    suspend fun getSalesCart(userType: String,sellerId: Int,request: MarketPlaceInvoiceRequest?): InvoiceResponseEntity
    suspend fun submitSellerOrder(
        request: RequestOrderParamsV3,
         userType: String
    ): MarketPlaceOrderResponse
}
