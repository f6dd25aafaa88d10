/*
 * Abstracts the edit-order invoice calls behind an order id, an EditOrderRequestV3 and a user
 * type, so callers never supply a host. The implementation forwards each call to
 * EditOrderInvoiceApiInterface.
 */
package com.velrerel.orderhistory.core.data.remote.editorder.editorderinvoice

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.orderhistory.core.data.models.EditOrderResponse
import com.velrerel.orderhistory.core.data.models.requests.EditOrderRequestV3
import com.velrerel.talabatbase.core.models.InvoiceResponseEntity

interface EditOrderInvoiceRemoteDataSource {
    suspend fun submitEditOrderInvoice(
        orderId: Int,
        editOrderRequest: EditOrderRequestV3,
        userType: String
    ): ApiResponse<EditOrderResponse>

    /**
     * Returns the invoice body directly, without the ApiResponse wrapper that submit gets.
     */
    suspend fun refreshEditOrderInvoice(
        orderId: Int,
        editOrderRequest: EditOrderRequestV3,
        userType: String
    ): InvoiceResponseEntity
}
