// Part of the backend stand-in (see BackendStandIn.kt): a seller's checkout (the seller's
// invoice prices the seller's cart into a sales cart, submitting it makes the order) and editing a
// pending marketplace seller order. The edit screen reads the order's products as the seller's supply chain, or the
// products it sends priced the same way; the edit invoice prices the edited products, and the
// submitted edit replaces the order's products.
package backend

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** The sellers' priced carts waiting to be ordered, by sales cart id, each with its seller. */
private val sellerSalesCarts = ConcurrentHashMap<Int, Pair<Int, SalesCart>>()
private val nextSellerSalesId = AtomicInteger(80000)

fun sellerOrderRoutes(): List<Route> = listOf(
    // notify me when a closed or busy seller takes orders again.
    Route("POST", "*/api/{user-type}/v1/sellers/notify") { call ->
        val sellerId = call.body.get("sellerId")?.asInt ?: 0
        call.state.data.objects("sellers").firstOrNull { it.get("id").asInt == sellerId }
            ?: throw BadRequest(404, "Seller not found.", "seller_not_found")
        call.retailer.notifiedSellers[sellerId] = call.bodyString("type").orEmpty()
        call.json(linkedMapOf("message" to "We will notify you when the seller takes orders again.", "notifyMeText" to "You will be notified"))
    },
    // the seller's invoice, its cart as the retailer's Firestore cart holds it, priced from
    // the catalogue at the seller's prices; a cart below the seller's minimum order is refused.
    Route("POST", "*/api/{user-type}/v1/sales-order/invoices") { call ->
        val sellerId = call.query("sellerId")?.toIntOrNull() ?: 0
        val seller = call.state.data.objects("sellers").firstOrNull { it.get("id").asInt == sellerId }
            ?: throw BadRequest(404, "Seller not found.", "seller_not_found")
        val lines = sellerCarts(call.state.data, call.retailer.id)[sellerId].orEmpty()
        if (lines.isEmpty()) throw BadRequest(422, "Your cart is empty.", "empty_cart")
        if (lines.totalPrice < (seller.get("minTicketSize")?.asDouble ?: 0.0)) {
            throw BadRequest(422, "Your cart is below the seller's minimum order.", "below_min_ticket_size")
        }
        val cart = SalesCart(nextSellerSalesId.incrementAndGet(), call.retailer.id, lines).also { sellerSalesCarts[it.id] = sellerId to it }
        call.json(linkedMapOf("invoice" to linkedMapOf(
            "shipments" to listOf(linkedMapOf(
                "id" to cart.id, "title" to "Shipment 1", "total_price" to cart.total,
                "products_count" to lines.sumOf { it.quantity },
            )),
            "total_price" to cart.total, "can_order" to true, "sales_carts_ids" to listOf(cart.id),
            "payment_methods" to cashOnDelivery(cart.total),
            "preferred_delivery_date" to deliveryDates(call.body.get("preferred_delivery_date_sla")?.takeIf { !it.isJsonNull }?.asInt),
        )))
    },
    // the seller's order is made from the sales cart its invoice gave.
    Route("POST", "*/api/{user-type}/v1/sales-order/submit") { call ->
        val ids = call.body.getAsJsonArray("sales_cart_ids")?.map { it.asInt }.orEmpty()
        val sellerId = call.query("sellerId")?.toIntOrNull()
        val carts = ids.mapNotNull { id -> sellerSalesCarts[id]?.takeIf { it.first == sellerId && it.second.retailerId == call.retailer.id } }
        if (carts.isEmpty() || carts.size != ids.size) throw BadRequest(422, "This invoice has expired, please review your cart again.", "invalid_sales_cart")
        ids.forEach { sellerSalesCarts.remove(it) }
        val lines = carts.flatMap { it.second.lines }
        val order = Order(
            id = nextSellerSalesId.incrementAndGet(), retailerId = call.retailer.id, sellerId = sellerId,
            productsCount = lines.sumOf { it.quantity }, totalPrice = lines.totalPrice, productIds = lines.map { it.productId }.distinct(),
            createdAt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date()),
        ).also { it.lines = lines }
        order.deliverySla = call.body.get("preferred_delivery_date_sla")?.takeIf { !it.isJsonNull }?.asInt
            ?.also { sla -> if (sla !in 1..3) throw BadRequest(422, "Please choose a delivery date.", "invalid_delivery_date") }
        call.state.orders.add(order)
        val seller = call.state.data.objects("sellers").first { it.get("id").asInt == sellerId }
        call.json(linkedMapOf(
            "sellerInfo" to linkedMapOf("id" to sellerId, "name" to seller.get("name")?.asString), "deliveredBySeller" to true,
        ))
    },
    Route("PUT", "*/api/{user-type}/v1/sales-order/edit/{order_id}") { call ->
        val order = editableSellerOrder(call, call.path("order_id").toIntOrNull())
        val sent = editedSellerLines(call, order.sellerId!!, call.json.takeIf { it.isJsonArray }?.asJsonArray)
        call.json(sellerSupplyChain(call, order.sellerId!!, sent.ifEmpty { order.lines }))
    },
    Route("POST", "*/api/{user-type}/v2/sales-order/edit-invoices") { call ->
        val order = editableSellerOrder(call, call.query("orderId")?.toIntOrNull())
        val lines = editedSellerLines(call, order.sellerId!!, call.body.getAsJsonArray("productPackingUnit"))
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
        val lines = editedSellerLines(call, order.sellerId!!, call.body.getAsJsonArray("product_packing_units"))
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

/** The seller's delivery days (in 1 to 3 days, by that sla), one to be chosen; [selected] marked so. */
private fun deliveryDates(selected: Int?) = linkedMapOf(
    "is_required" to true,
    "delivery_date_times" to (1..3).map { sla ->
        val day = Date(System.currentTimeMillis() + sla * 86_400_000L)
        linkedMapOf(
            "sla" to sla, "is_selected" to (sla == selected),
            "day_title" to SimpleDateFormat("EEEE", Locale.US).format(day), "day_date" to SimpleDateFormat("d MMM", Locale.US).format(day),
        )
    },
)

/** The retailer's pending seller order; any other order is refused. */
private fun editableSellerOrder(call: Call, id: Int?): Order {
    val order = call.state.ordersOf(call.retailer).firstOrNull { it.id == id }
        ?: throw BadRequest(404, "Order not found.", "order_not_found")
    if (order.sellerId == null || order.status != "pending") throw BadRequest(422, "This order can no longer be edited.", "cannot_edit")
    return order
}

/** The edited products (productId, unitId, quantity), each priced by its packing unit as the seller sells it. */
private fun editedSellerLines(call: Call, sellerId: Int, products: com.google.gson.JsonArray?): List<CartLine> {
    val prices = unitPrices(call.state.data, sellerId)
    return products?.map { it.asJsonObject }.orEmpty().mapNotNull { product ->
        val unitId = product.get("unitId")?.asInt ?: 0
        val quantity = product.get("quantity")?.asInt ?: 0
        val price = prices[unitId] ?: throw BadRequest(422, "A product of the order is no longer sold.", "unknown_product")
        if (quantity > 0) CartLine(product.get("productId")?.asInt ?: 0, unitId, quantity, price * quantity) else null
    }
}
