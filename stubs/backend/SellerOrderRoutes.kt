// Part of the backend stand-in (see BackendStandIn.kt): editing a pending marketplace seller order
// (job 40). The edit screen reads the order's products as the seller's supply chain, or the
// products it sends priced the same way; the edit invoice prices the edited products, and the
// submitted edit replaces the order's products.
package backend

fun sellerOrderRoutes(): List<Route> = listOf(
    Route("PUT", "*/api/{user-type}/v1/sales-order/edit/{order_id}") { call ->
        val order = editableSellerOrder(call, call.path("order_id").toIntOrNull())
        val sent = editedSellerLines(call, call.json.takeIf { it.isJsonArray }?.asJsonArray)
        call.json(sellerSupplyChain(call, order.sellerId!!, sent.ifEmpty { order.lines }))
    },
    Route("POST", "*/api/{user-type}/v2/sales-order/edit-invoices") { call ->
        val order = editableSellerOrder(call, call.query("orderId")?.toIntOrNull())
        val lines = editedSellerLines(call, call.body.getAsJsonArray("productPackingUnit"))
        if (lines.isEmpty()) throw BadRequest(422, "An order keeps one product at least; cancel it instead.", "empty_order")
        val total = lines.totalPrice
        call.json(linkedMapOf("invoice" to linkedMapOf(
            "shipments" to listOf(linkedMapOf(
                "id" to order.id, "title" to "Shipment 1", "total_price" to total,
                "products_count" to lines.sumOf { it.quantity },
            )),
            "total_price" to total, "can_order" to true, "payment_methods" to cashOnDelivery(total),
        )))
    },
    // The edited order submitted from the edit invoice: the order then holds the edited products.
    Route("PUT", "*/api/{user-type}/v2/sales-orders/{orderId}") { call ->
        val order = editableSellerOrder(call, call.path("orderId").toIntOrNull())
        val lines = editedSellerLines(call, call.body.getAsJsonArray("product_packing_units"))
        if (lines.isEmpty()) throw BadRequest(422, "An order keeps one product at least; cancel it instead.", "empty_order")
        val added = lines.totalPrice - order.totalPrice
        order.lines = lines
        order.productIds = lines.map { it.productId }.distinct()
        order.productsCount = lines.sumOf { it.quantity }
        order.totalPrice = lines.totalPrice
        val seller = call.state.data.objects("sellers").first { it.get("id").asInt == order.sellerId }
        call.json(linkedMapOf(
            "sellerInfo" to linkedMapOf("id" to order.sellerId, "name" to seller.get("name")?.asString),
            "deliveredBySeller" to true, "isEditNeedApprove" to false,
            "message" to "Your order was updated.", "addedPrice" to added,
        ))
    },
)

/** The retailer's pending seller order; any other order is refused. */
private fun editableSellerOrder(call: Call, id: Int?): Order {
    val order = call.state.ordersOf(call.retailer).firstOrNull { it.id == id }
        ?: throw BadRequest(404, "Order not found.", "order_not_found")
    if (order.sellerId == null || order.status != "pending") throw BadRequest(422, "This order can no longer be edited.", "cannot_edit")
    return order
}

/** The edited products (productId, unitId, quantity), each priced by its packing unit. */
private fun editedSellerLines(call: Call, products: com.google.gson.JsonArray?): List<CartLine> {
    val prices = unitPrices(call.state.data)
    return products?.map { it.asJsonObject }.orEmpty().mapNotNull { product ->
        val unitId = product.get("unitId")?.asInt ?: 0
        val quantity = product.get("quantity")?.asInt ?: 0
        val price = prices[unitId] ?: throw BadRequest(422, "A product of the order is no longer sold.", "unknown_product")
        if (quantity > 0) CartLine(product.get("productId")?.asInt ?: 0, unitId, quantity, price * quantity) else null
    }
}
