/*
 * Callback form of the edit-order invoice calls: submit and refresh each take an order id and an
 * EditOrderRequestV3 and pass their result, typed Any?, to the callback.
 */
package com.velrerel.orderhistory.core.domain.editorder.editorderinvoice

import com.velrerel.orderhistory.core.data.models.requests.EditOrderRequestV3

interface EditOrderInvoiceUseCase {
    fun submitEditOrderInvoice(
        orderId: Int,
        editOrderRequest: EditOrderRequestV3,
        callback: Function1<Any?, Unit>
    )

    fun refreshEditOrderInvoice(
        orderId: Int,
        editOrderRequest: EditOrderRequestV3,
        callback: Function1<Any?, Unit>
    )
}
