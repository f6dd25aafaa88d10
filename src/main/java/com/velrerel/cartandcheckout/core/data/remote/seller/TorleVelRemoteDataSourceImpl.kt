package com.velrerel.cartandcheckout.core.data.remote.seller

import com.velrerel.cartandcheckout.core.data.models.requests.RequestOrderParamsV3
import com.velrerel.cartandcheckout.core.data.models.NotifyMeSellerResponse
import com.velrerel.cartandcheckout.core.data.models.SellerSupplyChain
import com.velrerel.cartandcheckout.core.data.models.requests.MarketPlaceInvoiceRequest
import com.velrerel.cartandcheckout.core.data.models.requests.NotifyMeSeller
import com.velrerel.talabatbase.core.models.InvoiceResponseEntity
import com.velrerel.talabatbase.core.models.MarketPlaceOrderResponse

/**
 * Adapts the seller contract to the Retrofit interface, building request bodies where needed and
 * leaving every host at its default marketplace URL.
 */
internal class TorleVelRemoteDataSourceImpl(
    private val apiInterface: TorleVelApiInterface
) : TorleVelRemoteDataSource {
    override suspend fun getSellerCart(userType: String,sellerId: Int): SellerSupplyChain {
        return apiInterface.getSellerCart(
            userType = userType,
            sellerId = sellerId
        )
    }

    /**
     * The NotifyMeSeller body is built from the id and status by position, so the argument order
     * must match that constructor.
     */
    override suspend fun notifySeller(userType: String, sellerId:Int, sellerStatusType:String): NotifyMeSellerResponse {
        return apiInterface.notifySeller(
            userType = userType ,
            seller =  NotifyMeSeller(sellerId,sellerStatusType)
        )
    }

    override suspend fun getSalesCart(userType: String, sellerId: Int, request: MarketPlaceInvoiceRequest?): InvoiceResponseEntity {
        return apiInterface.getSalesCart(
            userType = userType,
            sellerId = sellerId,
            request = request ?: MarketPlaceInvoiceRequest()
        )
    }

    /**
     * The seller id is read from the request itself and also sent as the sellerId query, and a
     * null sellerId leaves that query out.
     */
    override suspend fun submitSellerOrder(request: RequestOrderParamsV3, userType: String): MarketPlaceOrderResponse {
        return apiInterface.submitSellerOrder(
            request = request,
            userType = userType,
            sellerId = request.sellerId
        )
    }

}
