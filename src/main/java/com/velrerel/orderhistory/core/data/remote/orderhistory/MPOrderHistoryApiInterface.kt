/*
 * Declares the Retrofit endpoints for marketplace orders, all under
 * /api/{user-type}/v1/sales-orders on the host from AppConfig.BaseUrls.getMarketplaceUrl(). They
 * cover current and paged past history, cancelling an order and fetching one order. Every base_url
 * is marked encoded, so the configured value is inserted as given rather than percent-escaped, and
 * any slashes in it survive.
 */
package com.velrerel.orderhistory.core.data.remote.orderhistory

import retrofit2.http.GET
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.orderhistory.core.data.models.OrderHistoryEntity
import com.velrerel.orderhistory.core.data.models.PastOrderResponseEntity
import com.velrerel.orderhistory.core.data.models.requests.CancelMPRequest
import com.velrerel.talabatbase.core.models.Order

import app.settings3.AppConfig

interface MPOrderHistoryApiInterface {

    /**
     * baseUrl comes first and has a default, so callers pass userType by name to keep the default
     * host.
     */
    @GET("https://{base_url}/api/{user-type}/v1/sales-orders/history/current")
    suspend fun getRecentOrders(
        @Path("base_url", encoded = true) baseUrl: String = AppConfig.BaseUrls.getMarketplaceUrl(),
        @Path("user-type") userType: String,
    ): List<OrderHistoryEntity>

    /**
     * page is sent as the page query parameter; for example, page = 2 adds ?page=2 to the URL.
     */
    @GET("https://{base_url}/api/{user-type}/v1/sales-orders/history/past")
    suspend fun getPastOrders(
        @Path("base_url", encoded = true) baseUrl: String = AppConfig.BaseUrls.getMarketplaceUrl(),
        @Path("user-type") userType: String,
        @Query("page") page: Int
    ): PastOrderResponseEntity

    /**
     * The defaulted baseUrl sits before request, so request must be passed by name. The response
     * body is left untyped as Any?.
     */
    @POST("https://{base_url}/api/{user-type}/v1/sales-orders/{order_id}/cancel")
    suspend fun cancelMPOrder(
        @Path("user-type") userType: String,
        @Path("order_id", encoded = false) id: Int,
        @Path("base_url", encoded = true) baseUrl: String = AppConfig.BaseUrls.getMarketplaceUrl(),
        @Body request: CancelMPRequest
    ): ApiResponse<Any?>

    /**
     * Returns the parsed Order directly, with no ApiResponse wrapper.
     */
    @GET("https://{base_url}/api/{user-type}/v1/sales-orders/{order_id}")
    suspend fun getMPShipmentDetails(
        @Path("user-type") userType: String,
        @Path("order_id", encoded = false) orderId: Int,
        @Path("base_url", encoded = true) baseUrl: String = AppConfig.BaseUrls.getMarketplaceUrl(),
    ): Order
}
