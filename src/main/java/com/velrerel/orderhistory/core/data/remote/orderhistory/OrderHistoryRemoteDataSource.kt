/*
 * Defines one remote entry point for order-history data, combining main-system and marketplace
 * calls behind a single interface. The methods are keyed only by ids, page numbers, user types and
 * request bodies. No host appears here; the implementation picks the Retrofit interface and host
 * for each method.
 */
package com.velrerel.orderhistory.core.data.remote.orderhistory

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.orderhistory.core.data.models.CanPelneRexResponse
import com.velrerel.orderhistory.core.data.models.CancelReason
import com.velrerel.orderhistory.core.data.models.InvoiceResponse
import com.velrerel.orderhistory.core.data.models.OrderHistoryEntity
import com.velrerel.orderhistory.core.data.models.PastOrderResponseEntity
import com.velrerel.orderhistory.core.data.models.requests.CancelMPRequest
import com.velrerel.orderhistory.core.data.models.requests.CancelReasonRequest
import com.velrerel.orderhistory.core.data.models.requests.CancelShipmentRequest
import com.velrerel.talabatbase.core.models.InvoiceUrl
import com.velrerel.talabatbase.core.models.Order
import com.velrerel.talabatbase.core.models.ParentSalesOrder
import com.velrerel.talabatbase.core.models.ValidationResponse
import com.velrerel.talabatbase.core.models.responses.OrderResponse

import java.util.ArrayList

interface OrderHistoryRemoteDataSource {
    /**
     * page is passed through unchanged as the page query value.
     */
    suspend fun getOrders(page: Int, userType: String): ApiResponse<OrderResponse>

    suspend fun getOrderInvoice(id: Int, userType: String): ApiResponse<InvoiceResponse>

    suspend fun getOrderDetails(id: Int, userType: String): ApiResponse<ParentSalesOrder>

    suspend fun cancelOrder(
        id: Int,
        userType: String,
        request: CancelReasonRequest
    ): ApiResponse<Any?>

    suspend fun getCancellationReasons(userType: String): ArrayList<CancelReason>

    /**
     * Marketplace history that comes back paged.
     */
    suspend fun getPastOrders(page: Int, userType: String): PastOrderResponseEntity

    /**
     * Returns the whole current list in one call, with no paging.
     */
    suspend fun getRecentOrders(userType: String): List<OrderHistoryEntity>

    /**
     * Returns the validation result as a bare body rather than an ApiResponse.
     */
    suspend fun validateShipmentCancellation(id: Int, userType: String): ValidationResponse

    suspend fun cancelShipment(id: Int, userType: String, request: CancelShipmentRequest): ApiResponse<Any?>

    suspend fun getShipmentDetails(id: Int, userType: String): ApiResponse<Order>

    /**
     * Marketplace cancellation, separate from cancelOrder and cancelShipment, which both go to the
     * main system.
     */
    suspend fun cancelMPOrder(id: Int, userType: String, request: CancelMPRequest): ApiResponse<Any?>

    /**
     * Takes the parent order id.
     */
    suspend fun canPelneRex(parentOrderId: Int, userType: String): CanPelneRexResponse

    /**
     * Returns Order directly, whereas getShipmentDetails wraps it in ApiResponse.
     */
    suspend fun getMPShipmentDetails(id: Int, userType: String): Order

    suspend fun generateInvoicePdf(id: Int, userType: String): ApiResponse<InvoiceUrl>
}
