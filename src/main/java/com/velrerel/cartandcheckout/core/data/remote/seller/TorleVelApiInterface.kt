/*
 * Declares the marketplace seller endpoints: reading a seller's pre-checkout cart, registering a
 * notify-me request, fetching an invoice for a seller's cart, and submitting a seller order. Every
 * call puts the user type into the path. Each one defaults its host to AppConfig's marketplace
 * URL, which is inserted encoded, so it is not escaped.
 */
package com.velrerel.cartandcheckout.core.data.remote.seller

import app.settings3.AppConfig
import com.velrerel.cartandcheckout.core.data.models.requests.RequestOrderParamsV3
import com.velrerel.cartandcheckout.core.data.models.NotifyMeSellerResponse
import com.velrerel.cartandcheckout.core.data.models.SellerSupplyChain
import com.velrerel.cartandcheckout.core.data.models.requests.MarketPlaceInvoiceRequest
import com.velrerel.cartandcheckout.core.data.models.requests.NotifyMeSeller
import com.velrerel.talabatbase.core.models.InvoiceResponseEntity
import com.velrerel.talabatbase.core.models.MarketPlaceOrderResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

internal interface TorleVelApiInterface {

    /**
     * The seller id is a path segment here, while the invoice and submit calls send it as a
     * sellerId query parameter.
     */
    @GET("https://{base_url}/api/{user-type}/v1/sales-order/pre-checkout/{seller_id}")
    suspend fun getSellerCart(
        @Path("user-type") userType: String,
        @Path("base_url", encoded = true) baseUrl: String = AppConfig.instance.getMarketplaceUrl(),
        @Path("seller_id") sellerId: Int
    ): SellerSupplyChain

    /**
     * The seller id and status go in the request body, not in the URL.
     */
    @POST("https://{base_url}/api/{user-type}/v1/sellers/notify")
    suspend fun notifySeller(
        @Path("user-type") userType: String,
        @Path("base_url", encoded = true) baseUrl: String = AppConfig.instance.getMarketplaceUrl(),
        @Body seller: NotifyMeSeller
    ): NotifyMeSellerResponse

    /**
     * This is a POST even though it reads an invoice, because the cart details travel in the
     * MarketPlaceInvoiceRequest body next to the sellerId query.
     */
    @POST("https://{base_url}/api/{user-type}/v1/sales-order/invoices")
    suspend fun getSalesCart(
        @Path("user-type") userType: String,
        @Path("base_url", encoded = true) baseUrl: String = AppConfig.instance.getMarketplaceUrl(),
        @Query("sellerId") sellerId :Int,
        @Body request: MarketPlaceInvoiceRequest

    ):InvoiceResponseEntity

    /**
     * sellerId is nullable, and Retrofit leaves out a query parameter whose value is null, so a
     * request without a seller id is sent with no sellerId query.
     */
    @POST("https://{base_url}/api/{user-type}/v1/sales-order/submit")
    suspend fun submitSellerOrder(
        @Path("user-type") userType: String,
        @Body request: RequestOrderParamsV3,
        @Path("base_url", encoded = true) baseUrl: String = AppConfig.instance.getMarketplaceUrl(),
        @Query("sellerId")  sellerId: Int?
    ): MarketPlaceOrderResponse

}
