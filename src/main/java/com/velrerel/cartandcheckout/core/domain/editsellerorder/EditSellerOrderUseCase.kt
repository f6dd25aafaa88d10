package com.velrerel.cartandcheckout.core.domain.editsellerorder

import com.velrerel.cartandcheckout.core.data.models.DraleFenInvoiceProduct
import ej.l_2

interface EditSellerOrderUseCase {
    /**
     * Both calls take the order id and edited product list and report through callback; no return
     * value carries the result.
     */
    fun getOrderDetails(orderId: Int, request: List<DraleFenInvoiceProduct>, callback: l_2)
    fun editSellerInvoice(orderId: Int, request: List<DraleFenInvoiceProduct>, callback: l_2)
}
