/*
 * Declares callback-based operations that fetch and edit a seller order, each taking an order id
 * plus invoice products.
 */
package com.velrerel.cartandcheckout.core.domain.editsellerorder

import com.velrerel.cartandcheckout.core.data.models.requests.DraleFenInvoiceProduct

interface EditSellerOrderUseCase {
    fun getOrderDetails(orderId: Int, request: List<DraleFenInvoiceProduct>, callback: (response: Any) -> Unit)
    fun editSellerInvoice(orderId: Int, request: List<DraleFenInvoiceProduct>, callback: (response: Any) -> Unit)
}
