/*
 * Declares the Retrofit endpoints for editing a parent sales order's products. A PUT submits the
 * edited product list, and a POST sends the same EditOrderRequestV3 body to the order's invoice
 * path. Both target the V2 parent-sales-orders resource on the host returned by
 * AppConfig.BaseUrls.getApiHost().
 */
package com.velrerel.orderhistory.core.data.remote.editorder.editorderinvoice

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.orderhistory.core.data.models.EditOrderResponse
import com.velrerel.orderhistory.core.data.models.requests.EditOrderRequestV3
import com.velrerel.talabatbase.core.models.InvoiceResponseEntity

import app.settings3.AppConfig

interface EditOrderInvoiceApiInterface {
    /**
     * Kotlin evaluates the default host on each call that omits baseUrl. Retrofit then fills
     * {base_url}, {user-type} and {id} into the full URL, percent-escaping each value because none
     * is marked encoded.
     */
    @PUT("https://{base_url}/main-system/api/{user-type}/V2/parent-sales-orders/{id}/products")
    suspend fun submitEditOrderInvoice(
        @Path("user-type") userType: String,
        @Path("id") id: Int,
        @Body editOrderRequest: EditOrderRequestV3,
        @Path("base_url") baseUrl: String = AppConfig.BaseUrls.getApiHost()
    ): ApiResponse<EditOrderResponse>

    /**
     * Unlike submit, the parsed body is returned bare, not wrapped in ApiResponse.
     */
    @POST("https://{base_url}/main-system/api/{user-type}/V2/parent-sales-orders/{id}/invoice")
    suspend fun refreshEditOrderInvoice(
        @Path("user-type") userType: String,
        @Path("id") id: Int,
        @Body editOrderRequest: EditOrderRequestV3,
        @Path("base_url") baseUrl: String = AppConfig.BaseUrls.getApiHost()
    ): InvoiceResponseEntity
}
