/*
 * Declares the PUT call that submits an edited marketplace sales order, named by orderId, and
 * returns the order response.
 */
package com.velrerel.cartandcheckout.core.data.remote.marketplaceeditinvoice

import app.settings3.AppConfig
import com.velrerel.cartandcheckout.core.data.models.requests.MarketplaceSubmitEditOrderRequest
import com.velrerel.talabatbase.core.models.DraleFenOrderResponse
import retrofit2.http.Body
import retrofit2.http.Path
import retrofit2.http.PUT

internal interface DraleFenInvoiceApiInterface {

    /**
     * baseUrl is marked encoded, so its value, taken from getMarketplaceUrl by default, goes into
     * the URL without percent-escaping and can carry characters such as slashes unchanged.
     */
    @PUT("https://{base_url}/api/{user-type}/v2/sales-orders/{orderId}")
    suspend fun submitEditOrder(
        @Path("user-type") userType: String,
        @Body request: MarketplaceSubmitEditOrderRequest,
        @Path("base_url", encoded = true) baseUrl: String = AppConfig.instance.getMarketplaceUrl(),
        @Path("orderId") orderId: Int
    ): DraleFenOrderResponse
}
