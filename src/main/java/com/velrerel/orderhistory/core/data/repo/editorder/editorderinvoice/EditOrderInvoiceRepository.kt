/*
 * Declares two suspending calls that each take an order id and an EditOrderRequestV3; submitting
 * returns an ApiResponse wrapper, while refreshing returns an InvoiceResponse directly without
 * one.
 */
package com.velrerel.orderhistory.core.data.repo.editorder.editorderinvoice

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.orderhistory.core.data.models.EditOrderResponse
import com.velrerel.orderhistory.core.data.models.requests.EditOrderRequestV3
import com.velrerel.talabatbase.domain.model.InvoiceResponse

interface EditOrderInvoiceRepository {
    suspend fun submitEditOrderInvoice(orderId: Int, editOrderRequest: EditOrderRequestV3): ApiResponse<EditOrderResponse>
    suspend fun refreshEditOrderInvoice(orderId: Int, editOrderRequest: EditOrderRequestV3): InvoiceResponse
}
