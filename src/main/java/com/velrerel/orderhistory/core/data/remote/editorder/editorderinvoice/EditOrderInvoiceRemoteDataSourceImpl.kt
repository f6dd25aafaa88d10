/*
 * Fulfils EditOrderInvoiceRemoteDataSource by delegating each call to the injected Retrofit
 * interface, without changing the request or the response.
 */
package com.velrerel.orderhistory.core.data.remote.editorder.editorderinvoice

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.orderhistory.core.data.models.EditOrderResponse
import com.velrerel.orderhistory.core.data.models.requests.EditOrderRequestV3
import com.velrerel.talabatbase.core.models.InvoiceResponseEntity

class EditOrderInvoiceRemoteDataSourceImpl(
    private val editOrderInvoiceApiInterface: EditOrderInvoiceApiInterface
) : EditOrderInvoiceRemoteDataSource {

    override suspend fun submitEditOrderInvoice(
        orderId: Int,
        editOrderRequest: EditOrderRequestV3,
        userType: String
    ): ApiResponse<EditOrderResponse> {
        // Named arguments map orderId to the path id and keep the reordered parameters from being
        // swapped. baseUrl is left out, so the API host default applies.
        return editOrderInvoiceApiInterface.submitEditOrderInvoice(
            userType = userType,
            id = orderId,
            editOrderRequest = editOrderRequest
        )
    }

    override suspend fun refreshEditOrderInvoice(
        orderId: Int,
        editOrderRequest: EditOrderRequestV3,
        userType: String
    ): InvoiceResponseEntity {
        // Uses the same mapping as submit. Nothing is caught here, so whatever the call throws
        // reaches the caller.
        return editOrderInvoiceApiInterface.refreshEditOrderInvoice(
            userType = userType,
            id = orderId,
            editOrderRequest = editOrderRequest
        )
    }
}
