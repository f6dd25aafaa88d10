/*
 * Implements EditSellerOrderDataSrc by forwarding both edit calls to EditSellerOrderApiInterface
 * and keeping no state besides that interface.
 */
package com.velrerel.cartandcheckout.core.data.remote.editsellerorder

import com.velrerel.cartandcheckout.core.data.models.SellerSupplyChain
import com.velrerel.cartandcheckout.core.data.models.requests.DraleFenInvoiceProduct
import com.velrerel.cartandcheckout.core.data.models.requests.DraleFenInvoiceRequest
import com.velrerel.talabatbase.core.models.InvoiceResponseEntity

class EditSellerOrderDataSrcImpl(apiInterface: EditSellerOrderApiInterface) :
    EditSellerOrderDataSrc {
    private val editSellerOrderApiInterface = apiInterface

    override suspend fun getMpEditOrderDetails(
        userType: String,
        orderId: Int,
        request: List<DraleFenInvoiceProduct>
    ): SellerSupplyChain {
        // userType is passed by position and the rest by name, which skips baseUrl so the
        // marketplace default applies. This relies on userType staying the interface's first
        // parameter.
        return editSellerOrderApiInterface.getMpEditOrderDetails(
            userType,
            orderId = orderId,
            request = request
        )
    }

    override suspend fun getMpEditInvoice(
        userType: String,
        orderId: Int,
        request: DraleFenInvoiceRequest
    ): InvoiceResponseEntity {
        // This follows the same pattern, except that the interface sends orderId as a query
        // parameter instead of in the path.
        return editSellerOrderApiInterface.getMpEditInvoice(
            userType,
            orderId = orderId,
            request = request
        )
    }
}
