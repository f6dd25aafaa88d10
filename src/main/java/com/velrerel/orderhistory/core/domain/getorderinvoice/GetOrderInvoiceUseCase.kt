/*
 * Requests an order invoice by id; the result reaches the callback typed as Any?.
 */
package com.velrerel.orderhistory.core.domain.getorderinvoice

interface GetOrderInvoiceUseCase {
    fun getOrderInvoice(id: Int, callback: Function1<Any?, Unit>)
}
