/*
 * Declares the suspending data calls for order history: paged and recent order lists, details of a
 * parent order, a shipment or an MP shipment, invoices and invoice PDFs, and cancellation of
 * orders, MP orders and shipments with their reasons and validation. Result shapes differ per
 * method: some wrap data in ApiResponse, others return bare values or a nullable result, so
 * callers need per-method error handling. Only the two edit-warning methods are plain functions;
 * every other member must run inside a coroutine.
 */
package com.velrerel.orderhistory.core.data.repo.orderhistory

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.orderhistory.core.data.models.CanPelneRexResponse
import com.velrerel.orderhistory.core.data.models.CancelReason
import com.velrerel.orderhistory.core.data.models.InvoiceResponse
import com.velrerel.orderhistory.core.data.models.requests.CancelMPRequest
import com.velrerel.orderhistory.core.data.models.requests.CancelReasonRequest
import com.velrerel.orderhistory.core.data.models.requests.CancelShipmentRequest
import com.velrerel.talabatbase.core.models.InvoiceUrl
import com.velrerel.talabatbase.core.models.Order
import com.velrerel.talabatbase.core.models.ParentSalesOrder
import com.velrerel.talabatbase.core.models.ValidationResponse
import com.velrerel.talabatbase.core.models.responses.OrderResponse
import orderhistory2.OrderHistoryUiModel

interface OrderHistoryRepository {

    suspend fun getOrders(page: Int): ApiResponse<OrderResponse>
    /**
     * Returns UI models directly, unlike getOrders, which yields the raw OrderResponse inside an
     * ApiResponse.
     */
    suspend fun getPastOrders(page: Int): ApiResponse<List<OrderHistoryUiModel>>
    suspend fun getRecentOrders(): List<OrderHistoryUiModel>
    suspend fun getOrderDetails(id: Int): ApiResponse<ParentSalesOrder>
    suspend fun getShipmentDetails(id: Int): ApiResponse<Order>
    suspend fun getMPShipmentDetails(id: Int): Order
    suspend fun getOrderInvoice(id: Int): ApiResponse<InvoiceResponse>
    /**
     * Nullable bare result, unlike the ApiResponse-wrapped calls around it, so callers must check
     * for null themselves.
     */
    suspend fun canPelneRex(parentOrderId: Int): CanPelneRexResponse?
    suspend fun cancelOrder(id: Int, request: CancelReasonRequest): ApiResponse<Any?>
    suspend fun cancelMPOrder(orderId: Int, request: CancelMPRequest): ApiResponse<Any?>

    suspend fun cancelShipment(id: Int, request: CancelShipmentRequest): ApiResponse<Any?>
    suspend fun getCancellationReasons(): ArrayList<CancelReason>
    suspend fun validateShipmentCancellation(id: Int): ValidationResponse

    suspend fun generateInvoicePdf(id: Int): ApiResponse<InvoiceUrl>

    /**
     * The only non-suspending members, so they can be called straight from UI code without a
     * coroutine scope.
     */
    fun setEditWaringDialogViewed()
    fun isEditOrderWaringViewed(): Boolean
}
