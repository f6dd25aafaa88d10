// Part of the backend stand-in (see BackendStandIn.kt): checkout and the orders.
// The invoice prices the retailer's commerce cart (CartRoutes reads it from Firestore) into a sales
// cart; placing the order turns each sales cart named in the request into an order. The history
// lists the retailer's orders (open ones as current, delivered and cancelled ones as past), a
// pending order can be cancelled for one of the cancel reasons, a delivered one rated once.
package backend

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** A priced cart waiting to be ordered, less the promo code's discount when one was applied. */
class SalesCart(val id: Int, val retailerId: Int, val lines: List<CartLine>) {
    var discount = 0.0
    val total: Double get() = Math.round((lines.sumOf { it.total } - discount) * 100) / 100.0
}

private val salesCarts = ConcurrentHashMap<Int, SalesCart>()
private val nextSalesId = AtomicInteger(70000)

/** The status each order status shows as: id, text and colours. */
private val statuses = mapOf(
    "pending" to Triple(1, "Pending", "#F5A623"), "delivered" to Triple(4, "Delivered", "#2E7D32"),
    "cancelled" to Triple(5, "Cancelled", "#C62828"),
)

fun orderRoutes(): List<Route> = checkoutPaymentRoutes() + listOf(
    // the invoice of the commerce cart, one shipment (a sales cart) per supply chain of its
    // products (a product names its "supply_chain_id", else the main one), priced from the catalogue.
    Route("POST", "/main-system/api/{user-type}/V4/sales-orders/invoices") { call ->
        // until the retailer confirms its delivery address the server asks for it (428, type 1).
        if (!call.retailer.addressConfirmed) {
            throw Refused(call.json(linkedMapOf("type" to 1, "message" to "Please confirm your delivery address."), 428))
        }
        val lines = commerceCart(call.state.data, call.retailer.id)
        if (lines.isEmpty()) throw BadRequest(422, "Your cart is empty.", "empty_cart")
        val chains = call.state.data.objects("products").associate { it.get("id").asInt to (it.get("supply_chain_id")?.asInt ?: 1) }
        val carts = lines.groupBy { chains[it.productId] ?: 1 }.toSortedMap().values
            .map { SalesCart(nextSalesId.incrementAndGet(), call.retailer.id, it).also { cart -> salesCarts[cart.id] = cart } }
        call.json(linkedMapOf("invoice" to invoiceOf(call, carts)))
    },
    // the coupons the invoice offers: the retailer's usable ones worth no more than the
    // order (maxValue), the one the app names as selected marked so.
    Route("POST", "/commerce/api/{user-type}/v1/retailers/current/coupons/invoice") { call ->
        call.retailer
        val maxValue = call.query("maxValue")?.toDoubleOrNull() ?: 0.0
        val selected = call.query("selectedCouponId")?.toIntOrNull()
        val coupons = call.state.data.objects("coupons").filter { it.get("status").asInt == 1 && it.get("value").asDouble <= maxValue }
            .sortedBy { it.get("rank").asInt }
            .map { it.deepCopy().apply { addProperty("isSelected", it.get("id").asInt == selected) } }
        call.json(linkedMapOf("coupons" to coupons, "showOnboarding" to false))
    },
    // the invoice again with the chosen coupon's value taken off (none chosen: no discount);
    // a coupon the retailer can't use, or whose minimum order the invoice does not reach, is refused.
    Route("POST", "/main-system/api/{user-type}/V3/sales-orders/invoices/refresh") { call ->
        val ids = call.body.getAsJsonArray("sales_carts_ids")?.map { it.asInt }.orEmpty()
        val carts = ids.mapNotNull { salesCarts[it]?.takeIf { cart -> cart.retailerId == call.retailer.id } }
        if (carts.isEmpty() || carts.size != ids.size) throw BadRequest(422, "This invoice has expired, please review your cart again.", "invalid_sales_cart")
        val couponId = call.body.get("coupon_id")?.takeIf { !it.isJsonNull }?.asInt
        val coupon = couponId?.let { id -> call.state.data.objects("coupons").firstOrNull { it.get("id").asInt == id && it.get("status").asInt == 1 } }
        if (couponId != null && coupon == null) throw BadRequest(422, "This coupon is not valid.", "invalid_coupon")
        coupon?.get("minOrderValue")?.asDouble?.takeIf { it > carts.flatMap { cart -> cart.lines }.totalPrice }?.let {
            throw BadRequest(422, "This coupon needs an order of ${it.toInt()} EGP or more.", "coupon_min_order")
        }
        carts.forEach { it.discount = 0.0 }
        coupon?.let { carts.first().discount = minOf(it.get("value").asDouble, carts.first().lines.totalPrice) }
        call.json(linkedMapOf("invoice" to invoiceOf(call, carts, couponId) + mapOf("discount" to carts.sumOf { it.discount }, "has_discount" to (coupon != null))))
    },
    // the checkout screen's sales cart, priced from the products the app sends (each with
    // its chosen packing unit and quantity).
    Route("POST", "/main-system/api/{user-type}/sales-orders/order-details") { call ->
        val prices = unitPrices(call.state.data)
        val soldOut = soldOutProducts(call)
        val lines = call.body.getAsJsonArray("products")?.map { it.asJsonObject }.orEmpty().mapNotNull { product ->
            val quantity = product.get("quantity")?.asInt ?: 0
            val units = product.getAsJsonArray("packing_units")?.map { it.asJsonObject }.orEmpty()
            val unitId = listOf("packing_unit_id", "pack_id").firstNotNullOfOrNull { product.get(it)?.asInt?.takeIf { id -> id != 0 } }
            ?: units.firstOrNull()?.get("id")?.asInt ?: 0
            val price = prices[unitId] ?: throw BadRequest(422, "A product in your cart is no longer sold.", "unknown_product")
            if (quantity > 0) CartLine(product.get("id")?.asInt ?: 0, unitId, quantity, price * quantity) else null
        }.filter { line -> soldOut.none { it["id"] == line.productId } }
        if (lines.isEmpty() && soldOut.isEmpty()) throw BadRequest(422, "Your cart is empty.", "empty_cart")
        val cart = SalesCart(nextSalesId.incrementAndGet(), call.retailer.id, lines).also { salesCarts[it.id] = it }
        call.envelope(linkedMapOf(
            "sales_cart_id" to cart.id, "total_price" to lines.totalPrice,
            "products_count" to lines.sumOf { it.quantity }.toString(),
            "outOfStock" to soldOut.takeIf { it.isNotEmpty() }?.let { linkedMapOf("message" to "Some products are out of stock.", "products" to it) },
        ))
    },
    // which of the products the app sends with one of the retailer's sales carts are out
    // of stock (the order's out-of-stock page); another's or an unknown sales cart is refused.
    Route("POST", "/main-system/api/{user-type}/V3/sales-orders/sales-carts/{id}/out-of-stock") { call ->
        salesCarts[call.path("id").toIntOrNull()]?.takeIf { it.retailerId == call.retailer.id }
            ?: throw BadRequest(422, "This invoice has expired, please review your cart again.", "invalid_sales_cart")
        call.json(soldOutProducts(call))
    },
    // a promo code takes its percentage off the sales cart; an unknown code is refused.
    Route("GET", "/main-system/api/{user-type}/V2/sales-orders/order-details") { call ->
        val cart = salesCarts[call.query("sales_cart_id")?.toIntOrNull()]?.takeIf { it.retailerId == call.retailer.id }
            ?: throw BadRequest(422, "This invoice has expired, please review your cart again.", "invalid_sales_cart")
        val code = call.query("promo_code").orEmpty().trim()
        val promo = call.state.data.objects("promo_codes").firstOrNull { it.get("code").asString.equals(code, ignoreCase = true) }
            ?: throw BadRequest(422, "This promo code is not valid.", "invalid_promo_code")
        cart.discount = Math.round(cart.lines.sumOf { it.total } * promo.get("percent").asDouble) / 100.0
        call.envelope(linkedMapOf(
            "sales_cart_id" to cart.id, "total_price" to cart.total, "discount" to cart.discount,
            "promo_code" to promo.get("code").asString, "promoCodeMessage" to promo.get("message")?.asString,
            "products_count" to cart.lines.sumOf { it.quantity }.toString(),
        ))
    },
    // the order is made from the sales carts the invoice gave.
    Route("POST", "/main-system/api/{user-type}/V4/sales-orders") { call -> placeOrder(call) },
    Route("POST", "/main-system/api/{user-type}/V3/sales-orders") { call -> placeOrder(call) },
    // the open orders, and the past ones a page at a time.
    Route("GET", "*/api/{user-type}/v1/sales-orders/history/current") { call ->
        call.json(call.state.ordersOf(call.retailer).filter { it.status == "pending" }.reversed().map { historyEntry(call, it) })
    },
    Route("GET", "*/api/{user-type}/v1/sales-orders/history/past") { call ->
        val past = call.state.ordersOf(call.retailer).filter { it.status != "pending" }.reversed()
        val page = (call.query("page")?.toIntOrNull() ?: 1).coerceAtLeast(1)
        call.json(linkedMapOf(
            "currentPage" to page, "totalItems" to (past.size + 9) / 10,
            "pastOrders" to past.drop((page - 1) * 10).take(10).map { historyEntry(call, it) },
        ))
    },
    // one order with its shipment.
    Route("GET", "/main-system/api/{user-type}/parent-sales-orders/{id}") { call ->
        val order = ownOrder(call)
        val status = statuses.getValue(order.status)
        call.envelope(linkedMapOf(
            "id" to order.id, "is_active" to (order.status == "pending"), "created_at" to order.createdAt,
            "delivery_date" to tomorrow(), "total_price" to order.totalPrice, "is_canceled" to (order.status == "cancelled"),
            "shipments_count" to 1, "delivered_count" to if (order.status == "delivered") 1 else 0,
            "status" to linkedMapOf("id" to status.first, "name" to status.second, "color" to status.third, "isCurrent" to true),
            "can_cancel" to (order.status == "pending"), "can_edit" to false, "invoice" to emptyList<Any>(),
            "shipments" to listOf(linkedMapOf("id" to order.id, "total_price" to order.totalPrice, "products_count" to order.productsCount)),
        ))
    },
    // a shipment with its status timeline (placed, then delivered or cancelled), and the
    // link of its invoice document.
    Route("GET", "/main-system/api/{user-type}/V2/sales-orders/{id}") { call -> call.envelope(shipment(call, ownOrder(call))) },
    // A seller's shipment (the marketplace host answers it unwrapped), with its seller.
    Route("GET", "*/api/{user-type}/v1/sales-orders/{order_id}") { call ->
        val order = ownOrder(call, "order_id")
        call.json(shipment(call, order) + ("sellerInfo" to sellerInfo(call, order)))
    },
    Route("GET", "/main-system/api/{user-type}/sales-orders/export-invoice/{id}") { call ->
        val order = ownOrder(call)
        call.envelope(linkedMapOf("invoice_link" to "https://${call.request.getHeader("Host") ?: "api.example"}/main-system/invoices/${order.id}.pdf"))
    },
    // cancelling a pending order for one of the reasons.
    Route("GET", "*/commerce/api/{user-type}/v1/cancel-reasons") { call ->
        call.json(call.state.data.array("cancel_reasons"))
    },
    Route("POST", "/main-system/api/{user-type}/parent-sales-orders/{id}/cancel") { call ->
        cancel(call, call.body.get("cancel_reason_id")?.takeUnless { it.isJsonNull }?.asInt)
    },
    Route("POST", "*/api/{user-type}/v1/sales-orders/{order_id}/cancel") { call ->
        cancel(call, call.body.get("id")?.takeUnless { it.isJsonNull }?.asInt, "order_id")
    },
    // Cancelling from the shipment's details: the server checks that the shipment may still be
    // cancelled (its confirmation), then cancels it for the chosen reason.
    Route("POST", "/main-system/api/{user-type}/sales-orders/validate-cancel-order/{id}") { call ->
        val order = ownOrder(call)
        if (order.status != "pending") throw BadRequest(422, "This shipment can no longer be cancelled.", "cannot_cancel")
        // A shipment paid from the credit line gives its amount back to the line: the server shows
        // the line before and after first (the app's CREDIT_LINE_CHANGED, 13).
        if (order.paymentMethod == "credit") {
            val before = availableCredit(call)
            return@Route call.json(linkedMapOf("action" to 13, "message" to "Do you want to cancel this shipment?",
                "credit_line_warning" to linkedMapOf("credit_amount_before_change" to before,
                    "initial_amount" to before + order.totalPrice, "currency" to "EGP")))
        }
        call.json(linkedMapOf("action" to 9, "message" to "Do you want to cancel this shipment?"))
    },
    Route("POST", "/main-system/api/{user-type}/sales-orders/cancel-order/{id}") { call ->
        cancel(call, call.body.get("cancel_reason_id")?.takeUnless { it.isJsonNull }?.asInt)
    },
    // a pending commerce order's products, as edited, are checked and priced; submitting
    // them makes them the order's products.
    Route("POST", "/main-system/api/{user-type}/parent-sales-orders/{id}/invoice") { call ->
        val order = ownOrder(call)
        if (order.status != "pending" || order.sellerId != null) {
            return@Route call.json(linkedMapOf("action" to EDIT_NOT_PERMITTED, "message" to "This order can no longer be edited."))
        }
        val lines = editedLines(call)
        val count = lines.sumOf { it.quantity }.toString()
        call.json(linkedMapOf(
            "action" to EDIT_ALLOWED, "message" to "",
            "invoice" to linkedMapOf("total_price" to lines.totalPrice, "total_price_before_coupon" to lines.totalPrice,
                "products_count" to count,
                // One shipment for the edited order, as the older edit invoice lists them.
                "sales_carts" to listOf(linkedMapOf("sales_cart_id" to order.id, "total_price" to lines.totalPrice,
                    "products_count" to count, "delivery_date" to tomorrow())),
                "invoice" to listOf(linkedMapOf("title" to "Total", "value" to lines.totalPrice.toString(), "bold" to true))),
        ))
    },
    Route("PUT", "/main-system/api/{user-type}/parent-sales-orders/{id}/products") { call ->
        val order = ownOrder(call)
        if (order.status != "pending" || order.sellerId != null) throw BadRequest(422, "This order can no longer be edited.", "cannot_edit")
        val lines = editedLines(call)
        order.lines = lines
        order.productIds = lines.map { it.productId }.distinct()
        order.productsCount = lines.sumOf { it.quantity }
        order.totalPrice = lines.totalPrice
        order.productImages = images(call, lines)
        call.envelope(linkedMapOf("id" to order.id, "total_price" to order.totalPrice))
    },
    // the catalogue's products matching every word of the
    // query, less the ones the order already holds, ten a page.
    Route("GET", "/main-system/api/{user-type}/search/products-and-bundles") { call ->
        val words = call.query("query").orEmpty().lowercase().split(' ').filter { it.isNotBlank() }
        val except = call.query("exceptProductsIds").orEmpty().removeSurrounding("[", "]").split(',').mapNotNull { it.trim().toIntOrNull() }
        val page = call.query("page")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val found = call.state.data.objects("products").filter { p ->
            p.get("id").asInt !in except && words.isNotEmpty() && words.all { it in p.get("name").asString.lowercase() } }
        call.json(linkedMapOf("products" to found.drop((page - 1) * 10).take(10), "total" to found.size, "current_page" to page))
    },
    // the order's products by supply chain, then the edited
    // products priced into an invoice, and submitting it makes them the order's products.
    Route("GET", "/main-system/api/{user-type}/parent-sales-orders/{id}/supply-chain-products") { call ->
        val order = ownOrder(call)
        val catalogue = call.state.data.objects("products").associateBy { it.get("id").asInt }
        call.json(order.lines.groupBy { catalogue[it.productId]?.get("supply_chain_id")?.asInt ?: 1 }.toSortedMap().map { (chain, lines) ->
            linkedMapOf("id" to chain, "name" to "Velrerel", "min_ticket_size" to 100.0, "original_min_ticket_size" to 100.0, "max_ticket_size_percentage" to 0.0,
                "products" to lines.map { orderedProduct(catalogue.getValue(it.productId), it, order.id) })
        })
    },
    // the edited order's products (a JSON of products_ids and bundles_ids) grouped by supply chain.
    Route("GET", "/main-system/api/{user-type}/supply-chains/classify-into-supply-chains") { call ->
        val ids = com.google.gson.JsonParser.parseString(call.query("query") ?: "{}").asJsonObject
            .getAsJsonArray("products_ids")?.map { it.asInt }.orEmpty()
        val products = call.state.data.objects("products").filter { it.get("id").asInt in ids }
        call.envelope(products.groupBy { it.get("supply_chain_id")?.asInt ?: 1 }.toSortedMap().map { (chain, inChain) ->
            linkedMapOf("id" to chain, "name" to "Velrerel", "min_ticket_size" to 100.0, "original_min_ticket_size" to 100.0, "max_ticket_size_percentage" to 0.0,
                "products" to inChain.map { it.get("id").asInt }, "dynamic_bundles" to emptyList<Int>())
        })
    },
    Route("POST", "/main-system/api/{user-type}/V2/parent-sales-orders/{id}/invoice") { call ->
        val order = ownOrder(call)
        if (order.status != "pending" || order.sellerId != null) {
            return@Route call.json(linkedMapOf("action" to EDIT_NOT_PERMITTED, "message" to "This order can no longer be edited."))
        }
        val invoice = invoiceOf(call, listOf(SalesCart(order.id, call.retailer.id, invoicedLines(call))))
        call.json(linkedMapOf("action" to EDIT_ALLOWED, "message" to "", "invoice" to invoice))
    },
    Route("PUT", "/main-system/api/{user-type}/V2/parent-sales-orders/{id}/products") { call ->
        val order = ownOrder(call)
        if (order.status != "pending" || order.sellerId != null) throw BadRequest(422, "This order can no longer be edited.", "cannot_edit")
        val lines = invoicedLines(call)
        order.lines = lines
        order.productIds = lines.map { it.productId }.distinct()
        order.productsCount = lines.sumOf { it.quantity }
        order.totalPrice = lines.totalPrice
        order.productImages = images(call, lines)
        call.envelope(linkedMapOf("id" to order.id, "total_price" to order.totalPrice), "Your order was updated.")
    },
    Route("GET", "/main-system/api/{user-type}/parent-sales-orders/{id}/can-change-to-credit") { call ->
        val order = ownOrder(call)
        call.json(linkedMapOf("canPelneRex" to (order.status == "pending" && order.paymentMethod != "credit" && "credit" in call.retailer.services)))
    },
    // rating a delivered order, commerce and marketplace alike.
    Route("GET", "*/commerce/api/{user-type}/v1/review-reasons") { call -> call.json(call.state.data.array("review_reasons")) },
    Route("GET", "*/api/{user-type}/v1/review-reasons") { call -> call.json(call.state.data.array("review_reasons")) },
    Route("POST", "*/commerce/api/{user-type}/v1/retailer-reviews") { call -> rate(call) },
    Route("POST", "*/api/{user-type}/v1/retailer-reviews") { call -> rate(call) },
)

private fun placeOrder(call: Call): okhttp3.mockwebserver.MockResponse {
    val retailer = call.retailer
    val ids = call.body.getAsJsonArray("sales_cart_ids")?.map { it.asInt }.orEmpty()
    val carts = ids.mapNotNull { salesCarts[it]?.takeIf { cart -> cart.retailerId == retailer.id } }
    if (carts.isEmpty() || carts.size != ids.size) throw BadRequest(422, "This invoice has expired, please review your cart again.", "invalid_sales_cart")
    val paidBy = payOrder(call, carts.sumOf { it.total })
    ids.forEach { salesCarts.remove(it) }
    // Each sales cart (a shipment of the invoice) becomes its own order.
    val orders = carts.map { cart ->
        Order(
            id = nextSalesId.incrementAndGet(), retailerId = retailer.id, productsCount = cart.lines.sumOf { it.quantity },
            totalPrice = cart.total, productImages = images(call, cart.lines),
            createdAt = now(), productIds = cart.lines.map { it.productId }.distinct(),
        ).apply { lines = cart.lines; paymentMethod = paidBy }
    }
    call.state.orders.addAll(orders)
    if (paidBy == "credit") lendForOrders(call, orders)
    // a cash order of a retailer with a credit line offers moving it to credit, until that onboarding was seen.
    val offerCredit = paidBy == "cash" && creditLine(call) != null && CREDIT_SWITCH_ONBOARDING !in retailer.seenOnboarding
    return call.envelope(linkedMapOf("parent_sales_order_id" to orders.first().id, "orders_info" to orders.map { linkedMapOf("id" to it.id) },
        "showPelneRexOnboarding" to offerCredit))
}

/** The invoice of [carts]: one shipment each, paid cash on delivery, less the coupon [couponId] applied. */
private fun invoiceOf(call: Call, carts: List<SalesCart>, couponId: Int? = null): Map<String, Any?> = linkedMapOf(
    "shipments" to carts.mapIndexed { index, cart -> linkedMapOf(
        "id" to cart.id, "title" to "Shipment ${index + 1}", "total_price" to cart.total, "delivery_date" to tomorrow(),
        "product_images" to images(call, cart.lines), "products_count" to cart.lines.sumOf { it.quantity },
    ) },
    "can_order" to true, "sales_carts_ids" to carts.map { it.id },
    "payment_methods" to paymentMethods(call, Math.round(carts.sumOf { it.total } * 100) / 100.0),
    "coupon_info" to linkedMapOf(
        "coupon_id" to couponId, "warning" to "", "warning_details" to "", "is_coupon_change_allowed" to true,
        "total_price_before_coupon" to carts.flatMap { it.lines }.totalPrice, "discount" to carts.sumOf { it.discount },
    ),
)

private fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())

private fun tomorrow(): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(System.currentTimeMillis() + 86_400_000L))

private fun images(call: Call, lines: List<CartLine>): List<String> {
    val images = call.state.data.objects("products").associate { it.get("id").asInt to it.get("image")?.asString }
    return lines.mapNotNull { images[it.productId] }.distinct()
}

/** The validation actions the edit-order check answers with (the app's ValidationAction codes). */
private const val EDIT_ALLOWED = 1
private const val EDIT_NOT_PERMITTED = 4

/** The products of an edited order, each priced by its chosen packing unit; none left is refused. */
private fun editedLines(call: Call): List<CartLine> {
    val prices = unitPrices(call.state.data)
    val lines = call.body.getAsJsonArray("products")?.map { it.asJsonObject }.orEmpty().mapNotNull { product ->
        val quantity = product.get("quantity")?.asInt ?: 0
        val units = product.getAsJsonArray("packing_units")?.map { it.asJsonObject }.orEmpty()
        val unitId = listOf("packing_unit_id", "pack_id").firstNotNullOfOrNull { product.get(it)?.asInt?.takeIf { id -> id != 0 } }
            ?: units.firstOrNull()?.get("id")?.asInt ?: 0
        val price = prices[unitId] ?: throw BadRequest(422, "A product of the order is no longer sold.", "unknown_product")
        if (quantity > 0) CartLine(product.get("id")?.asInt ?: 0, unitId, quantity, price * quantity) else null
    }
    if (lines.isEmpty()) throw BadRequest(422, "An order keeps one product at least; cancel it instead.", "empty_order")
    return lines
}

/** The products of an edit invoice (each with its packing unit and how many of it), priced; none left is refused. */
private fun invoicedLines(call: Call): List<CartLine> {
    val prices = unitPrices(call.state.data)
    val lines = call.body.getAsJsonArray("products")?.map { it.asJsonObject }.orEmpty().flatMap { product ->
        val id = (product.get("product_id") ?: product.get("id"))?.takeUnless { it.isJsonNull }?.asInt ?: 0
        product.getAsJsonArray("packing_units")?.map { it.asJsonObject }.orEmpty().mapNotNull { unit ->
            val unitId = unit.get("id")?.takeUnless { it.isJsonNull }?.asInt ?: 0
            val quantity = unit.get("purchased_items")?.takeUnless { it.isJsonNull }?.asInt ?: 0
            val price = prices[unitId] ?: throw BadRequest(422, "A product of the order is no longer sold.", "unknown_product")
            if (quantity > 0) CartLine(id, unitId, quantity, price * quantity) else null
        }
    }
    if (lines.isEmpty()) throw BadRequest(422, "An order keeps one product at least; cancel it instead.", "empty_order")
    return lines
}

/** A line of an order as the edit screen lists it (the app's CartProduct), priced by its packing unit. */
private fun orderedProduct(product: com.google.gson.JsonObject, line: CartLine, orderId: Int): Map<String, Any?> {
    val unit = product.getAsJsonArray("packing_units").map { it.asJsonObject }.first { it.get("id").asInt == line.unitId }
    return linkedMapOf(
        "id" to line.productId, "name" to product.get("name").asString, "image" to product.get("image")?.asString,
        "quantity" to line.quantity, "maximum_sales_order" to unit.get("maximum_sales_order").asInt, "sales_order_id" to orderId,
        "packing_unit" to linkedMapOf("id" to line.unitId, "name" to unit.get("name").asString,
            "stock" to linkedMapOf("item_price" to line.total / line.quantity, "packing_unit_id" to line.unitId)),
    )
}

private fun creditLine(call: Call): com.google.gson.JsonObject? =
    call.state.creditLines.getAsJsonObject(call.retailer.id.toString())

/** What the retailer's credit line has left: its limit less the unpaid loans. */
private fun availableCredit(call: Call): Double {
    val line = creditLine(call) ?: return 0.0
    return line.get("limit").asDouble - line.getAsJsonArray("loans").map { it.asJsonObject }
        .filter { it.get("status").asString == "UNPAID" }.sumOf { it.get("amount").asDouble }
}

/** A shipment with its status timeline (placed, then delivered or cancelled) and its products. */
private fun shipment(call: Call, order: Order): Map<String, Any?> {
    val end = if (order.status == "cancelled") "cancelled" else "delivered"
    val timeline = listOf("pending", end).map { key ->
        val status = statuses.getValue(key)
        linkedMapOf("id" to status.first, "name" to status.second, "color" to status.third, "isCurrent" to (key == order.status))
    }
    return linkedMapOf(
        "id" to order.id, "created_at" to order.createdAt, "date" to tomorrow(), "total_price" to order.totalPrice,
        "can_cancel" to (order.status == "pending"), "product_images" to order.productImages,
        "purchased_items_count" to order.productsCount, "status" to timeline.first { it["isCurrent"] == true },
        "status_list" to timeline,
        "products" to shipmentLines(call, order),
    )
}

/**
 * a shipment's products, one per line ordered with its packing unit, quantity and unit price (a seller's
 * shipment also as the marketplace's item_price); an order that holds no lines lists its catalogue products.
 */
private fun shipmentLines(call: Call, order: Order): List<Any> {
    val catalogue = call.state.data.objects("products").associateBy { it.get("id").asInt }
    if (order.lines.isEmpty()) return order.productIds.mapNotNull { catalogue[it] }
    return order.lines.mapNotNull { line ->
        catalogue[line.productId]?.let { orderedProduct(it, line, order.id) + ("item_price" to "%.2f".format(Locale.US, line.total / line.quantity)) }
    }
}

private fun ownOrder(call: Call, param: String = "id"): Order {
    val id = call.path(param).toIntOrNull()
    return call.state.ordersOf(call.retailer).firstOrNull { it.id == id }
        ?: throw BadRequest(404, "Order not found.", "order_not_found")
}

private fun cancel(call: Call, reasonId: Int?, param: String = "id"): okhttp3.mockwebserver.MockResponse {
    val order = ownOrder(call, param)
    if (order.status != "pending") throw BadRequest(422, "This order can no longer be cancelled.", "cannot_cancel")
    if (call.state.data.objects("cancel_reasons").none { it.get("id").asInt == reasonId }) {
        throw BadRequest(422, "Please choose why you cancel the order.", "invalid_cancel_reason")
    }
    order.status = "cancelled"
    order.cancelReasonId = reasonId
    // A cancelled credit shipment is no longer owed on the credit line.
    if (order.paymentMethod == "credit") creditLine(call)?.getAsJsonArray("loans")
        ?.removeAll { it.asJsonObject.get("orderId").asInt == order.id && it.asJsonObject.get("status").asString == "UNPAID" }
    return call.envelope(null)
}

private fun rate(call: Call): okhttp3.mockwebserver.MockResponse {
    val orderId = call.bodyString("salesOrderId", "sales_order_id")?.toDoubleOrNull()?.toInt()
    val stars = call.bodyString("rating")?.toDoubleOrNull()?.toInt()
    val order = call.state.ordersOf(call.retailer).firstOrNull { it.id == orderId }
        ?: throw BadRequest(404, "Order not found.", "order_not_found")
    if (order.status != "delivered" || order.rating != null) throw BadRequest(422, "This order can't be rated.", "cannot_rate")
    if (stars == null || stars !in 1..5) throw BadRequest(422, "Choose from 1 to 5 stars.", "invalid_rating")
    order.rating = stars
    return call.json(linkedMapOf(
        "salesOrderId" to order.id, "rating" to stars, "retailerId" to call.retailer.id,
        "reasonId" to call.bodyString("reasonId", "reason_id")?.toDoubleOrNull()?.toInt(),
    ))
}

/** The seller of a marketplace order (none for a commerce order). */
private fun sellerInfo(call: Call, order: Order): Map<String, Any?>? =
    order.sellerId?.let { id -> call.state.data.objects("sellers").firstOrNull { it.get("id").asInt == id } }
        ?.let { linkedMapOf("id" to it.get("id").asInt, "name" to it.get("name")?.asString, "logo" to it.get("logo")?.asString) }

/** An order as the history lists it (the app's OrderHistoryEntity). */
private fun historyEntry(call: Call, order: Order): Map<String, Any?> {
    val status = statuses.getValue(order.status)
    val statusJson = linkedMapOf(
        "id" to status.first, "text" to status.second, "textColor" to status.third,
        "backgroundColor" to "#FFFFFF", "borderColor" to status.third, "image" to "",
    )
    return linkedMapOf(
        "parentOrderId" to order.id, "isVelrerelOrder" to (order.sellerId == null),
        "sellerInfo" to sellerInfo(call, order),
        "parentOrderStatus" to statusJson, "totalPrice" to order.totalPrice, "salesOrderDate" to order.createdAt,
        "canCancel" to (order.status == "pending"), "canPelneRex" to false,
        // A pending order can be edited (a seller's through the seller order's edit), a commerce
        // order's products added to as well.
        "canEdit" to (order.status == "pending"), "canAddProducts" to (order.status == "pending" && order.sellerId == null),
        "rating" to order.rating,
        "shipments" to listOf(linkedMapOf(
            "orderId" to order.id.toString(), "totalPrice" to order.totalPrice, "orderStatus" to statusJson,
            "productImages" to order.productImages, "productCount" to order.productsCount,
            "deliveryTag" to linkedMapOf("text" to "", "textColor" to "#000000", "backgroundColor" to "#FFFFFF"),
            "isCredit" to false, "rating" to order.rating,
        )),
    )
}

/** The one payment method the stand-in offers, cash on delivery, with the invoice's total and lines. */
fun cashOnDelivery(total: Double) = listOf(linkedMapOf(
    "id" to "cash", "title" to "Cash on delivery", "is_selected" to true, "workflow_id" to 1, "total_price" to total,
    "invoice" to listOf(linkedMapOf("title" to "Total", "value" to "%.2f".format(Locale.US, total), "bold" to true)),
))
