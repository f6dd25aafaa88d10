/*
 * Declares two suspending calls keyed by an order id. One returns an InvoiceResponse for a
 * DraleFenInvoiceRequest, and the other returns a SupplyChain for a list of DraleFenInvoiceProduct
 * entries.
 */
package com.velrerel.cartandcheckout.core.data.repo.editsellerorder

import com.velrerel.cartandcheckout.core.data.models.requests.DraleFenInvoiceProduct
import com.velrerel.cartandcheckout.core.data.models.requests.DraleFenInvoiceRequest
import com.velrerel.talabatbase.core.models.cart.SupplyChain
import com.velrerel.talabatbase.domain.model.InvoiceResponse

interface EditSellerOrderRepo {
    suspend fun getMpEditInvoice(orderId:Int , request: DraleFenInvoiceRequest) : InvoiceResponse
    suspend fun getMpEditOrderDetails(orderId:Int , request: List<DraleFenInvoiceProduct>) : SupplyChain
}
