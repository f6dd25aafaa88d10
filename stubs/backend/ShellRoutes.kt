// Part of the backend stand-in (see BackendStandIn.kt): the app shell's product checks (a push or in-app message that adds SKUs or a bundle to the cart) against the catalogue, and the
// signed-in retailer's profile, the recommended marketplace SKUs a home component lists, and the old
// bundle details.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

fun shellRoutes(): List<Route> = listOf(
    // The profile screen: the retailer's name, phone, shop and the address it last posted.
    Route("GET", "/commerce/api/{user-type}/v1/retailers/current/profile") { call ->
        val retailer = call.retailer
        call.json(linkedMapOf(
            "id" to retailer.id,
            "name" to retailer.name,
            "phoneNumber" to retailer.mobile,
            "marketName" to retailer.marketName,
            "marketTypeName" to retailer.marketTypeName,
            "districtName" to retailer.districtName,
            "storeImage" to retailer.storeImage,
            "address" to retailer.address?.values?.filterIsInstance<String>()?.filter { it.isNotBlank() }?.joinToString(", "),
        ))
    },
    // One SKU (or a bundle when is_airship_bundle is set) a message asks to add.
    Route("GET", "/main-system/api/retailers/products/{id}/validate") { call ->
        val id = call.path("id").toIntOrNull()
        val product = validProduct(call, id, call.query("packing_unit_id")?.toIntOrNull())
            ?: throw BadRequest(456, "This product is not available.", "product_unavailable")
        if (call.query("is_airship_bundle") == "true" && product.get("is_bundle")?.asBoolean != true)
            throw BadRequest(404, "Bundle not found.", "bundle_not_found")
        call.envelope(product)
    },
    // The old bundle details: the bundle (products.json's product_id, a bundle) with one component per part,
    // each part's SKU, quantity and the part's total price.
    Route("GET", "/main-system/api/{user-type}/bundle") { call ->
        val products = call.state.data.objects("products")
        val bundle = products.firstOrNull { it.get("id").asInt == call.query("product_id")?.toIntOrNull() && it.get("is_bundle")?.asBoolean == true }
            ?: throw BadRequest(404, "Bundle not found.", "bundle_not_found")
        call.envelope(linkedMapOf(
            "id" to bundle.get("id").asInt, "bundle_headline" to bundle.get("name").asString, "is_bundle" to true,
            "components" to bundle.getAsJsonArray("components").map { it.asJsonObject }.map { part ->
                val product = products.first { it.get("id").asInt == part.get("id").asInt }
                val unit = product.getAsJsonArray("packing_units")[0].asJsonObject
                linkedMapOf(
                    "headline" to product.get("name").asString,
                    "total_bundle_price" to unit.get("sales_price").asDouble * part.get("quantity").asInt,
                    "skus" to listOf(linkedMapOf(
                        "id" to product.get("id").asInt, "sku_name" to product.get("name").asString,
                        "packing_unit_name" to unit.get("name").asString, "quantity" to part.get("quantity").asInt,
                        "price" to unit.get("sales_price").asDouble.toString(), "image" to product.get("image").asString,
                    )),
                )
            },
        ), message = "Success")
    },
    // Recommended SKUs: the catalogue's products in stock, best sellers first, a page from offset.
    Route("GET", "*/api/{user-type}/v1/products/recommended/fixed") { call -> recommendedPage(call, null) },
    // The same for a component's own filter (its details): only the categories it names.
    Route("POST", "*/api/{user-type}/v1/products/recommended/custom") { call ->
        recommendedPage(call, call.body.getAsJsonArray("categoryIds")?.map { it.asInt })
    },
    // Several SKUs at once: each comes back as valid (with the asked packing unit) or invalid.
    Route("POST", "/main-system/api/retailers/products/bulk-products/validation") { call ->
        val valid = JsonArray()
        val invalid = JsonArray()
        call.body.getAsJsonArray("products")?.forEach { element ->
            val asked = element.asJsonObject
            val id = asked.get("id")?.asInt
            val unit = asked.get("packing_unit_id")?.asInt?.takeIf { it != 0 }
            val product = validProduct(call, id, unit)
            if (product != null) valid.add(product)
            else invalid.add(call.state.data.objects("products").firstOrNull { it.get("id").asInt == id }
                ?: JsonObject().apply { addProperty("id", id) })
        }
        call.envelope(JsonObject().apply {
            add("valid_products", valid)
            add("invalid_products", invalid)
        })
    },
)

private fun recommendedPage(call: Call, categories: List<Int>?): okhttp3.mockwebserver.MockResponse {
    val products = call.state.data.objects("products")
        .filter { it.get("is_out_of_stock")?.asBoolean != true && (categories == null || it.get("category_id")?.asInt in categories) }
        .sortedByDescending { it.get("amount_sold_last_day")?.asInt ?: 0 }
    val offset = call.query("offset")?.toIntOrNull() ?: 0
    val limit = call.query("limit")?.toIntOrNull() ?: 10
    return call.json(linkedMapOf("products" to products.drop(offset).take(limit), "totalItems" to products.size))
}

/**
 * The catalogue product [id] when it can be sold: in stock and, when [packingUnitId] is given,
 * sold in that packing unit, which then comes first among its units.
 */
private fun validProduct(call: Call, id: Int?, packingUnitId: Int?): JsonObject? {
    val product = call.state.data.objects("products").firstOrNull { it.get("id").asInt == id } ?: return null
    if (product.get("is_out_of_stock")?.asBoolean == true) return null
    val units = product.getAsJsonArray("packing_units") ?: JsonArray()
    if (packingUnitId == null) return product
    val unit = units.firstOrNull { it.asJsonObject.get("id").asInt == packingUnitId } ?: return null
    return product.deepCopy().apply {
        add("packing_units", JsonArray().apply {
            add(unit)
            units.filter { it != unit }.forEach(::add)
        })
    }
}
