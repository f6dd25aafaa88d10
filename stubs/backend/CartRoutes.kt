// Part of the backend stand-in (see BackendStandIn.kt): the carts (freeing a cart slot) and the delivery
// address confirmed before ordering, the cart's review, the referral. The carts are the ones the app writes to Firestore
// (the firebase-firestore stand-in, in this JVM): the commerce cart is the document
// "cart/{retailerId}" (one entry per product, beside "total"), each marketplace seller's cart is
// "marketplace_cart/{retailerId}/SELLERS/{sellerId}/PRODUCTS/{productId}" (one entry per packing
// unit, beside "retailer_id" and "country_code").
package backend

import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore

fun cartRoutes(): List<Route> = listOf(
    // one card per cart, priced from what the cart holds; a seller's conditions are met
    // when its cart reaches the seller's minimum ticket size.
    Route("GET", "*/api/{user-type}/v1/carts/summary") { call ->
        call.json(cartsSummary(call.state, call.retailer.id))
    },
    // frees a cart slot; the seller cart written longest ago leaves the retailer's carts.
    Route("DELETE", "*/api/{user-type}/v1/carts/oldest") { call ->
        val sellers = firestore()?.collection("marketplace_cart")?.document(call.retailer.id.toString())
            ?.collection("SELLERS")?.get()?.result?.documents.orEmpty()
        val oldest = sellers.minByOrNull { it.getTimestamp("lastModifiedAt") ?: Timestamp(0, 0) }
            ?: throw BadRequest(404, "There is no cart to remove.", "no_cart")
        oldest.reference.collection("PRODUCTS").get().result.documents.forEach { it.reference.delete() }
        oldest.reference.delete()
        call.envelope(null)
    },
    // the delivery address the retailer confirms before ordering.
    Route("PUT", "/commerce/api/{user-type}/v1/retailers/current/address") { call ->
        val retailer = call.retailer
        val fields = Call.GSON.fromJson(call.body, Map::class.java).mapKeys { it.key.toString() }
        if ((fields["mainStreet"] as? String).isNullOrBlank() || (fields["buildingNumber"] as? String).isNullOrBlank()) {
            throw BadRequest(422, "The main street and the building number are required.", "invalid_address")
        }
        retailer.address = fields
        retailer.addressConfirmed = true
        call.envelope(null)
    },
    // the retailer names the retailer who referred it, by that retailer's mobile.
    Route("POST", "/commerce/api/retailers/v1/retailers/current/set-referral-retailer") { call ->
        val retailer = call.retailer
        val mobile = (Call.GSON.fromJson(call.body, Map::class.java)["phoneNumber"] as? String).orEmpty().trim()
        if (mobile == retailer.mobile || call.state.retailerByMobile(mobile) == null) {
            throw BadRequest(422, "No other retailer has this mobile number.", "invalid_referral")
        }
        retailer.referredBy = mobile
        call.envelope(null)
    },
    // a seller's cart before checkout, as the retailer's Firestore cart holds it: each
    // product priced as the seller sells it, with the seller's minimum order and minimum products.
    Route("GET", "*/api/{user-type}/v1/sales-order/pre-checkout/{seller_id}") { call ->
        val sellerId = call.path("seller_id").toIntOrNull() ?: 0
        call.json(sellerSupplyChain(call, sellerId, sellerCarts(call.state.data, call.retailer.id)[sellerId].orEmpty()))
    },
    // the cart's review. Every catalogue product goes to the commerce supply chain (bundles
    // by their bundle ids); one that is out of stock is reported so; no price or quantity changes.
    Route("POST", "/main-system/api/{user-type}/V3/sales-orders/invoices/validation") { call ->
        val catalogue = call.state.data.objects("products").associateBy { it.get("id").asInt }
        val sent = call.body.getAsJsonArray("products")?.map { it.asJsonObject }.orEmpty()
            .mapNotNull { catalogue[it.get("id")?.asInt ?: 0] }
        val (bundles, products) = sent.partition { it.get("is_bundle")?.asBoolean == true }
        val outOfStock = sent.filter { it.get("is_out_of_stock")?.asBoolean == true }.map { product ->
            linkedMapOf("id" to product.get("id").asInt, "name" to product.get("name").asString,
                "bundle_type" to if (product.get("is_bundle")?.asBoolean == true) 2 else 0)
        }
        val minimum = COMMERCE_MIN_TICKET_SIZE
        call.json(linkedMapOf(
            "supply_chains_report" to if (sent.isEmpty()) emptyList() else listOf(linkedMapOf(
                "id" to 1, "name" to "Velrerel", "min_ticket_size" to minimum, "original_min_ticket_size" to minimum, "max_ticket_size_percentage" to 0.0,
                "products" to products.map { it.get("id").asInt }, "dynamic_bundles" to bundles.map { it.get("id").asInt },
                "supplyChainFooter" to linkedMapOf("minTicketSize" to minimum, "totalPrice" to 0.0), "cartProducts" to emptyList<Any>(),
            )),
            "out_of_stock_violations" to linkedMapOf("list_items" to outOfStock),
            "merge_details" to linkedMapOf("is_merge" to false),
        ))
    },
)

/**
 * A seller's supply chain holding [lines] (the app's SellerSupplyChain): each product priced from
 * the catalogue at the seller's price (its product page's), with the seller's minimum order and minimum products.
 */
fun sellerSupplyChain(call: Call, sellerId: Int, lines: List<CartLine>): Map<String, Any?> {
    val seller = call.state.data.objects("sellers").firstOrNull { it.get("id").asInt == sellerId }
        ?: throw BadRequest(404, "Seller not found.", "seller_not_found")
    val catalogue = call.state.data.objects("products").associateBy { it.get("id").asInt }
    return linkedMapOf(
        "id" to sellerId, "name" to seller.get("name").asString,
        "min_ticket_size" to seller.get("minTicketSize")?.asDouble,
        "min_quantity_per_order" to seller.get("minQuantityPerOrder")?.asInt,
        "total_price" to lines.totalPrice,
        "products" to lines.mapNotNull { line ->
            val product = catalogue[line.productId] ?: return@mapNotNull null
            linkedMapOf(
                "id" to line.productId, "name" to product.get("name").asString, "image" to product.get("image")?.asString,
                "category_id" to product.get("category_id")?.asInt, "brand_id" to product.get("brand_id")?.asInt,
                "quantity" to line.quantity, "is_out_of_stock" to (product.get("is_out_of_stock")?.asBoolean ?: false),
                "packing_unit" to product.getAsJsonArray("packing_units")?.map { it.asJsonObject }
                    ?.firstOrNull { it.get("id").asInt == line.unitId }
                    ?.deepCopy()?.apply { addProperty("item_price", sellerPrice(call.state.data, sellerId, line.productId, this)) },
            )
        },
        "sellerInfo" to linkedMapOf("id" to sellerId, "name" to seller.get("name").asString, "logo" to seller.get("logo")?.asString),
        // An open seller carries no status; a closed or busy one says so.
        "sellerStatus" to seller.get("sellerStatus")?.takeIf { it.asJsonObject.get("type")?.asString != "open" },
    )
}

/** The commerce supply chain's minimum ticket size. */
private const val COMMERCE_MIN_TICKET_SIZE = 100.0

/** A cart line as the server reads it from the Firestore cart, priced from the catalogue. */
class CartLine(val productId: Int, val unitId: Int, val quantity: Int, val total: Double)

/** What these lines cost together, rounded to two decimals. */
val List<CartLine>.totalPrice: Double get() = Math.round(sumOf { it.total } * 100) / 100.0

/** The price of each packing unit: the catalogue's, or as [sellerId] sells it, the price its product page shows. */
fun unitPrices(data: BackendData, sellerId: Int? = null): Map<Int, Double> = data.objects("products").flatMap { product ->
    product.getAsJsonArray("packing_units")?.map { it.asJsonObject }.orEmpty().map {
        it.get("id").asInt to if (sellerId == null) (it.get("sales_price") ?: it.get("item_price")).asDouble
        else sellerPrice(data, sellerId, product.get("id").asInt, it)
    }
}.toMap()

/** The app's Firestore; none before the app has started Firebase. */
private fun firestore(): FirebaseFirestore? = runCatching { FirebaseFirestore.getInstance() }.getOrNull()

private fun Map<String, Any?>.line(prices: Map<Int, Double>): CartLine? {
    val quantity = (this["quantity"] as? Number)?.toInt() ?: 0
    val unitId = (this["unitId"] as? Number)?.toInt() ?: 0
    val price = prices[unitId] ?: return null
    return if (quantity > 0) CartLine((this["id"] as? Number)?.toInt() ?: 0, unitId, quantity, price * quantity) else null
}

/** The lines of the retailer's commerce cart. */
fun commerceCart(data: BackendData, retailerId: Int): List<CartLine> {
    val prices = unitPrices(data)
    val doc = firestore()?.collection("cart")?.document(retailerId.toString())?.get()?.result?.data ?: return emptyList()
    return doc.filterKeys { it.isNotEmpty() && it != "total" }.values.mapNotNull { (it as? Map<String, Any?>)?.line(prices) }
}

/** The retailer's marketplace carts: seller id to its lines, priced as each seller sells them. */
fun sellerCarts(data: BackendData, retailerId: Int): Map<Int, List<CartLine>> {
    val sellers = firestore()?.collection("marketplace_cart")?.document(retailerId.toString())
        ?.collection("SELLERS")?.get()?.result?.documents ?: return emptyMap()
    return sellers.mapNotNull { seller ->
        val prices = unitPrices(data, seller.id.toIntOrNull() ?: 0)
        val lines = seller.reference.collection("PRODUCTS").get().result.documents.flatMap { product ->
            (product.data ?: emptyMap()).filterKeys { it != "retailer_id" && it != "country_code" }
                .values.mapNotNull { (it as? Map<String, Any?>)?.line(prices) }
        }
        seller.id.toIntOrNull()?.takeIf { lines.isNotEmpty() }?.let { it to lines }
    }.toMap()
}

private fun cartsSummary(state: BackendState, retailerId: Int): List<Map<String, Any?>> {
    val images = state.data.objects("products").associate { it.get("id").asInt to it.get("image")?.asString }
    val cards = ArrayList<Map<String, Any?>>()
    val commerce = commerceCart(state.data, retailerId)
    if (commerce.isNotEmpty()) {
        val total = commerce.sumOf { it.total }
        cards += card(null, true, "", null, commerce, images, total > 0, null)
    }
    val sellers = state.data.objects("sellers").associateBy { it.get("id").asInt }
    sellerCarts(state.data, retailerId).forEach { (sellerId, lines) ->
        val seller = sellers[sellerId]
        val minimum = seller?.get("minTicketSize")?.asDouble ?: 0.0
        cards += card(
            sellerId, false, seller?.get("name")?.asString ?: "", seller?.get("logo")?.asString, lines, images,
            lines.sumOf { it.total } >= minimum, seller?.get("sellerStatus"),
        )
    }
    return cards
}

private fun card(
    sellerId: Int?, commerce: Boolean, name: String, logo: String?, lines: List<CartLine>,
    images: Map<Int, String?>, conditionsMet: Boolean, status: Any?,
): Map<String, Any?> = linkedMapOf(
    "sellerId" to sellerId, "isVelrerelCart" to commerce, "sellerName" to name, "sellerLogo" to logo,
    "productImages" to lines.mapNotNull { images[it.productId] }.distinct(),
    "totalProducts" to lines.sumOf { it.quantity },
    "totalPrice" to lines.totalPrice,
    "allConditionsMet" to conditionsMet, "sellerStatus" to status,
)
