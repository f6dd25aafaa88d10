/*
 * Callback-style counterpart of the order-history operations: each call takes its inputs and a
 * Function1<Any?, Unit> that receives an untyped result, so consumers must check the value's type
 * before use. The two edit-warning methods return directly instead of using a callback. Fetching
 * an invoice by id is declared separately in GetOrderInvoiceUseCase.
 */
package com.velrerel.orderhistory.core.domain.orderhistory

import com.velrerel.orderhistory.core.data.models.requests.CancelMPRequest
import com.velrerel.orderhistory.core.data.models.requests.CancelReasonRequest
import com.velrerel.orderhistory.core.data.models.requests.CancelShipmentRequest

interface OrderHistoryUseCase {

    fun getOrders(page: Int, callback: Function1<Any?, Unit>)
    fun getPastOrders(page: Int, callback: Function1<Any?, Unit>)
    fun getRecentOrders(callback: Function1<Any?, Unit>)
    fun getOrderDetails(id: Int, callback: Function1<Any?, Unit>)
    fun getShipmentDetails(id: Int, callback: Function1<Any?, Unit>)
    /**
     * Parameter is named orderId here, while the repository's getMPShipmentDetails calls it id.
     */
    fun getMPShipmentDetails(orderId: Int, callback: Function1<Any?, Unit>)
    fun canPelneRex(parentOrderId: Int, callback: Function1<Any?, Unit>)
    fun cancelOrder(
        id: Int,
        request: CancelReasonRequest,
        callback: Function1<Any?, Unit>
    )
    fun cancelMPOrder(
        id: Int,
        request: CancelMPRequest,
        callback: Function1<Any?, Unit>
    )
    fun cancelShipment(
        id: Int,
        request: CancelShipmentRequest,
        callback: Function1<Any?, Unit>
    )
    fun validateShipmentCancellation(id: Int, callback: Function1<Any?, Unit>)
    fun generateInvoicePdf(id: Int, callback: Function1<Any?, Unit>)
    fun setEditWaringDialogViewed()
    fun isEditOrderWaringViewed(): Boolean
}
