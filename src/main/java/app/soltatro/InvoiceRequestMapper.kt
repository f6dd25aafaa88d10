/*
 * Builds an invoice request from an order, copying its flags as they are and handing its product
 * list to InvoiceProductsMapper.
 */
package app.soltatro

import com.velrerel.basemodule.utility.mapper.Mapper
import com.velrerel.cartandcheckout.core.data.models.requests.InvoiceRequest
import com.velrerel.talabatbase.core.models.Order
import products.InvoiceProductsMapper

internal class InvoiceRequestMapper(
    private val invoiceProductsMapper: InvoiceProductsMapper
) : Mapper<Order, InvoiceRequest> {
    override fun map(model: Order): InvoiceRequest = InvoiceRequest(
        dateMessage = model.dateMessage,
        isCredit = model.is_credit,
        canCancel = model.canCancel,
        date = model.date ?: "",
        invoiceProducts = invoiceProductsMapper.map(model.products ?: arrayListOf()),
    )
}
