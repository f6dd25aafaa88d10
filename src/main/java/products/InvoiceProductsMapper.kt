package products

import com.velrerel.basemodule.utility.mapper.Mapper
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.requests.InvoicePackingUnits
import com.velrerel.talabatbase.core.models.requests.InvoiceProductsRequest

/**
 * The cart's products as the invoice call takes them: each with its chosen packing unit and the
 * quantity of it in the cart.
 */
class InvoiceProductsMapper : Mapper<List<Product>, List<InvoiceProductsRequest>> {
    override fun map(model: List<Product>): List<InvoiceProductsRequest> = model.map { product ->
        val unit = product.packingUnits?.getOrNull(product.selectedPackingUnitPosition)
        InvoiceProductsRequest(
            id = product.id,
            salesOrderId = product.salesOrderId,
            isBundle = product.isBundle,
            bundleType = product.bundleType,
            packingUnits = unit?.let { listOf(InvoicePackingUnits(it.id, product.quantity)) },
            productId = product.id,
            brandId = product.brandId,
            totalPrice = product.totalPrice,
        )
    }
}
