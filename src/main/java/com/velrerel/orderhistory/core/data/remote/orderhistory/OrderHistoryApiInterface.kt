/*
 * Declares the Retrofit endpoints for main-system order history: paged order lists, parent-order
 * details and invoices, cancelling whole orders or single shipments, a cancellation check, the
 * can-change-to-credit check and invoice export. Most calls build their URL from
 * AppConfig.BaseUrls.getApiHost() under /main-system/api/{user-type}. Only the cancel-reasons list
 * uses the catalog host and a /commerce path. Depending on the call, results come either wrapped
 * in ApiResponse or as a bare body.
 */
package com.velrerel.orderhistory.core.data.remote.orderhistory

import retrofit2.http.GET
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.orderhistory.core.data.models.CanPelneRexResponse
import com.velrerel.orderhistory.core.data.models.CancelReason
import com.velrerel.orderhistory.core.data.models.InvoiceResponse
import com.velrerel.orderhistory.core.data.models.requests.CancelReasonRequest
import com.velrerel.orderhistory.core.data.models.requests.CancelShipmentRequest
import com.velrerel.talabatbase.core.models.InvoiceUrl
import com.velrerel.talabatbase.core.models.Order
import com.velrerel.talabatbase.core.models.ParentSalesOrder
import com.velrerel.talabatbase.core.models.ValidationResponse
import com.velrerel.talabatbase.core.models.responses.OrderResponse

import app.settings3.AppConfig

import java.util.ArrayList

interface OrderHistoryApiInterface {
    /**
     * baseUrl is first and defaulted, so userType and page are passed by name. page becomes the
     * page query parameter.
     */
    @GET("https://{base_url}/main-system/api/{user-type}/sales-orders/my-orders")
    suspend fun getOrders(
        @Path("base_url") baseUrl: String = AppConfig.BaseUrls.getApiHost(),
        @Path("user-type") userType: String,
        @Query("page") page: Int
    ): ApiResponse<OrderResponse>

    /**
     * Both path values are explicitly marked unencoded, which gives the same escaping the other
     * calls get by default.
     */
    @GET("https://{base_url}/main-system/api/{user-type}/parent-sales-orders/{parentId}/invoice")
    suspend fun getOrderInvoice(
        @Path("user-type", encoded = false) userType: String,
        @Path("parentId", encoded = false) parentId: Int,
        @Path("base_url") baseUrl: String = AppConfig.BaseUrls.getApiHost()
    ): ApiResponse<InvoiceResponse>

    /**
     * Reads a parent sales order, the same resource whose cancel, invoice and can-change-to-credit
     * sub-paths are declared here.
     */
    @GET("https://{base_url}/main-system/api/{user-type}/parent-sales-orders/{id}")
    suspend fun getOrderDetails(
        @Path("user-type") userType: String,
        @Path("id") id: Int,
        @Path("base_url") baseUrl: String = AppConfig.BaseUrls.getApiHost()
    ): ApiResponse<ParentSalesOrder>

    /**
     * request follows the defaulted baseUrl, so it must be passed by name.
     */
    @POST("https://{base_url}/main-system/api/{user-type}/parent-sales-orders/{id}/cancel")
    suspend fun cancelOrder(
        @Path("user-type") userType: String,
        @Path("id") id: Int,
        @Path("base_url") baseUrl: String = AppConfig.BaseUrls.getApiHost(),
        @Body request: CancelReasonRequest
    ): ApiResponse<Any?>

    /**
     * This is the only call on the catalog host. Its base_url is inserted unescaped, and the
     * reasons come back as a bare ArrayList.
     */
    @GET("https://{base_url}/commerce/api/{user-type}/v1/cancel-reasons")
    suspend fun getCancellationReasons(
        @Path("base_url", encoded = true) baseUrl: String = AppConfig.BaseUrls.getCatalogUrl(),
        @Path("user-type") userType: String
    ): ArrayList<CancelReason>

    /**
     * Declared as a POST with no body, and it returns a ValidationResponse rather than an
     * ApiResponse.
     */
    @POST("https://{base_url}/main-system/api/{user-type}/sales-orders/validate-cancel-order/{id}")
    suspend fun validateShipmentCancellation(
        @Path("user-type") userType: String,
        @Path("id") id: Int,
        @Path("base_url") baseUrl: String = AppConfig.BaseUrls.getApiHost()
    ): ValidationResponse

    /**
     * Targets a single entry under the sales-orders path rather than the parent-sales-orders
     * resource. request must be named because it follows the defaulted baseUrl.
     */
    @POST("https://{base_url}/main-system/api/{user-type}/sales-orders/cancel-order/{id}")
    suspend fun cancelShipment(
        @Path("user-type") userType: String,
        @Path("id") id: Int,
        @Path("base_url") baseUrl: String = AppConfig.BaseUrls.getApiHost(),
        @Body request: CancelShipmentRequest
    ): ApiResponse<Any?>

    /**
     * Uses the V2 sales-orders path, unlike the unversioned paths of the other sales-order calls
     * here.
     */
    @GET("https://{base_url}/main-system/api/{user-type}/V2/sales-orders/{id}")
    suspend fun getShipmentDetails(
        @Path("user-type") userType: String,
        @Path("id") id: Int,
        @Path("base_url") baseUrl: String = AppConfig.BaseUrls.getApiHost()
    ): ApiResponse<Order>

    /**
     * parentOrderId fills {id}. Because baseUrl comes first, the other arguments go by name.
     */
    @GET("https://{base_url}/main-system/api/{user-type}/parent-sales-orders/{id}/can-change-to-credit")
    suspend fun canPelneRex(
        @Path("base_url") baseUrl: String = AppConfig.BaseUrls.getApiHost(),
        @Path("user-type") userType: String,
        @Path("id") parentOrderId: Int
    ): CanPelneRexResponse

    /**
     * A GET on the export-invoice path that returns an InvoiceUrl inside ApiResponse.
     */
    @GET("https://{base_url}/main-system/api/{user-type}/sales-orders/export-invoice/{id}")
    suspend fun generateInvoicePdf(
        @Path("user-type") userType: String,
        @Path("id") id: Int,
        @Path("base_url") baseUrl: String = AppConfig.BaseUrls.getApiHost()
    ): ApiResponse<InvoiceUrl>
}
