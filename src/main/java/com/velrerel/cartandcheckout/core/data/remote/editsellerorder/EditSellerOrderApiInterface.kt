/*
 * Declares two Retrofit calls on the marketplace host for editing a seller order. A PUT returns
 * the order's supply-chain details for editing, and a POST returns the recalculated invoices. Both
 * take the user type as a path segment.
 */
package com.velrerel.cartandcheckout.core.data.remote.editsellerorder

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import app.settings3.AppConfig
import com.velrerel.cartandcheckout.core.data.models.SellerSupplyChain
import com.velrerel.cartandcheckout.core.data.models.requests.DraleFenInvoiceProduct
import com.velrerel.cartandcheckout.core.data.models.requests.DraleFenInvoiceRequest
import com.velrerel.talabatbase.core.models.InvoiceResponseEntity

interface EditSellerOrderApiInterface {

    /**
     * orderId fills the path. The product list body defaults to empty, so callers of this
     * interface may omit it and still send a body.
     */
    @PUT("https://{base_url}/api/{user-type}/v1/sales-order/edit/{order_id}")
    suspend fun getMpEditOrderDetails(
        @Path("user-type") userType: String,
        @Path(encoded = true, value = "base_url") baseUrl: String = AppConfig.configForApp.marketplaceUrl,
        @Path("order_id") orderId: Int, @Body request: List<DraleFenInvoiceProduct> = emptyList()
    ): SellerSupplyChain

    /**
     * Here orderId goes into the query string rather than the path, and the DraleFenInvoiceRequest
     * body has no default.
     */
    @POST("https://{base_url}/api/{user-type}/v2/sales-order/edit-invoices")
    suspend fun getMpEditInvoice(
        @Path("user-type") userType: String,
        @Path(encoded = true, value = "base_url") baseUrl: String = AppConfig.configForApp.marketplaceUrl,
        @Query("orderId") orderId: Int, @Body request: DraleFenInvoiceRequest
    ): InvoiceResponseEntity
}
