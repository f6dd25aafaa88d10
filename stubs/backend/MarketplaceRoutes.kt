// Part of the backend stand-in (see BackendStandIn.kt): the marketplace's sellers listing
// a section's categories and the marketplace intro.
// Sellers and companies (data/marketplace.json names the companies and each seller's segment) are
// listed by rank or by the chosen sort, narrowed to the chosen segments, in offset/limit pages with
// the total in X-Total-Count; the platform's own seller comes apart on the first page.
package backend

import com.google.gson.JsonObject

private fun marketplaceSellers(call: Call): List<JsonObject> {
    val market = call.state.data.obj("marketplace")
    val companies = market.getAsJsonArray("companies").map { it.asInt }.toSet()
    val segments = market.getAsJsonObject("sellerSegments")
    val body = call.body
    val company = body.get("entityType")?.asString == "COMPANY"
    val chosen = body.getAsJsonArray("sellerSegmentIds")?.map { it.asInt }?.takeIf { it.isNotEmpty() }
    val sellers = call.state.data.objects("sellers")
        .filter { (it.get("id").asInt in companies) == company }
        .filter { seller -> chosen == null || segments.get(seller.get("id").asString)?.asInt in chosen }
    val sort = body.get("sortBy")?.takeUnless { it.isJsonNull }?.asInt
    return when (sort) {
        2 -> sellers.sortedBy { it.get("minTicketSize").asDouble }
        3 -> sellers.sortedBy { it.get("deliverySlaMax").asInt }
        else -> sellers.sortedBy { it.get("rank")?.asInt ?: Int.MAX_VALUE }
    }
}

fun marketplaceRoutes(): List<Route> = marketplaceDiscountRoutes() + marketplaceCatalogRoutes() + listOf(
    Route("POST", "*/api/{user-type}/v1/sellers") { call ->
        val sellers = marketplaceSellers(call)
        val offset = call.query("offset")?.toInt() ?: 0
        val limit = call.query("limit")?.toInt() ?: 10
        val page = sellers.drop(offset).take(limit)
        val velrerel = call.state.data.obj("marketplace").get("velrerel").takeIf { offset == 0 }
        call.json(linkedMapOf("sellers" to page, "velrerel" to velrerel))
            .setHeader("X-Total-Count", sellers.size)
    },
    // sellers and companies whose name holds the keyword, by rank, in offset/limit pages;
    // the platform's own seller when its name holds it too. Each retailer keeps its own keywords.
    Route("POST", "*/api/{user-type}/v1/sellers/search") { call ->
        val keyword = call.bodyString("search_keyword")?.trim().orEmpty()
        val offset = call.body.get("offset")?.asInt ?: 0
        val found = call.state.data.objects("sellers").filter { it.get("name").asString.contains(keyword, ignoreCase = true) }
            .sortedBy { it.get("rank")?.asInt ?: Int.MAX_VALUE }
        val velrerel = call.state.data.obj("marketplace").getAsJsonObject("velrerel")
            .takeIf { offset == 0 && it.get("name").asString.contains(keyword, ignoreCase = true) }
        call.json(linkedMapOf("sellers" to found.drop(offset).take(call.body.get("limit")?.asInt ?: 10), "velrerel" to velrerel))
            .setHeader("X-Total-Count", found.size)
    },
    Route("GET", "*/api/{user-type}/v1/retailers/current/sellers/search/history") { call ->
        call.json(call.retailer.sellerSearchHistory.mapIndexed { index, keyword -> linkedMapOf("id" to index + 1, "keyword" to keyword) })
    },
    Route("POST", "*/api/{user-type}/v1/retailers/current/sellers/search/history") { call ->
        val keyword = call.bodyString("keyword")?.trim().orEmpty()
        if (keyword.isEmpty()) throw BadRequest(422, "The keyword field is required.", "validation_error")
        call.retailer.sellerSearchHistory.apply { remove(keyword); add(0, keyword) }
        call.json(JsonObject())
    },
    Route("DELETE", "*/api/{user-type}/v1/retailers/current/sellers/search/history/{keyword}") { call ->
        val keyword = java.net.URLDecoder.decode(call.path("keyword"), "UTF-8")
        if (!call.retailer.sellerSearchHistory.remove(keyword)) throw BadRequest(404, "Keyword not found.", "not_found")
        call.json(JsonObject())
    },
    Route("GET", "*/api/{user-type}/v1/sellers/segments") { call ->
        call.json(call.state.data.obj("marketplace").getAsJsonArray("segments"))
    },
    Route("GET", "*/api/{user-type}/v1/sellers/sort-options") { call ->
        call.json(call.state.data.obj("marketplace").getAsJsonArray("sortOptions"))
    },
    // the marketplace intro's pages and voice-over.
    Route("GET", "*/api/{user-type}/v1/retailers/marketplace/onboarding") { call ->
        call.json(call.state.data.obj("marketplace").getAsJsonObject("onboarding"))
    },
    // a section's categories for the marketplace categories screen.
    Route("GET", "*/api/{user-type}/v2/sections/{section_id}/categories") { call ->
        val id = call.path("section_id").toInt()
        val section = call.state.data.objects("sections").firstOrNull { it.get("id").asInt == id }
            ?: throw BadRequest(404, "Section not found.", "not_found")
        val categories = call.state.data.objects("categories").filter { it.get("section_id").asInt == id }
        call.json(linkedMapOf("id" to id, "name" to section.get("name").asString, "categories" to categories))
    },
)

// Discounted SKUs: each seller's discounted products from data/marketplace.json
// "skuDiscounts", at the discounted price, less the excluded product ids; sellers with an open
// cart come first, then by rank. Across sellers, offset/limit page the sellers and X-Total-Count
// counts them; a seller's own page pages and counts that seller's products.
private fun skuDiscountOffers(call: Call, sellerId: Int?): List<Map<String, Any?>> {
    val discounts = call.state.data.obj("marketplace").getAsJsonObject("skuDiscounts").getAsJsonObject("sellers")
    val excluded = call.query("excludeProductIds").orEmpty().split(',').mapNotNull { it.trim().toIntOrNull() }.toSet()
    val inCart = call.queries("cartSellerIds").mapNotNull { it.toIntOrNull() }.toSet()
    val products = call.state.data.objects("products").associateBy { it.get("id").asInt }
    return call.state.data.objects("sellers")
        .filter { (sellerId == null || it.get("id").asInt == sellerId) && discounts.has(it.get("id").asString) }
        .sortedWith(compareBy({ it.get("id").asInt !in inCart }, { it.get("rank").asInt }))
        .map { seller ->
            val skus = discounts.getAsJsonArray(seller.get("id").asString).map { it.asJsonObject }
                .filter { it.get("productId").asInt !in excluded }
                .mapNotNull { sku ->
                    products[sku.get("productId").asInt]?.deepCopy()?.apply {
                        val unit = getAsJsonArray("packing_units").first().asJsonObject
                        addProperty("unit_price", sku.get("price").asDouble)
                        addProperty("item_price", sku.get("price").asString)
                        addProperty("item_original_price", unit.get("item_price").asString)
                        addProperty("packing_unit_id", unit.get("id").asInt)
                    }
                }
            linkedMapOf("seller" to seller, "products" to skus)
        }
        .filter { (it["products"] as List<*>).isNotEmpty() }
}

private fun skuDiscountsPage(call: Call, sellerId: Int?): okhttp3.mockwebserver.MockResponse {
    val offers = skuDiscountOffers(call, sellerId)
    val offset = call.query("offset")?.toInt() ?: 0
    val limit = call.query("limit")?.toInt() ?: 10
    val texts = call.state.data.obj("marketplace").getAsJsonObject("skuDiscounts")
    val products = offers.flatMap { it["products"] as List<*> }
    return call.json(linkedMapOf(
        "offerTitle" to texts.get("offerTitle").asString,
        "offerSubTitle" to texts.get("offerSubTitle").asString,
        "offers" to if (sellerId == null) offers.drop(offset).take(limit)
            else offers.map { it + ("products" to products.drop(offset).take(limit)) },
    )).setHeader("X-Total-Count", if (sellerId == null) offers.size else products.size)
}

private fun marketplaceDiscountRoutes(): List<Route> = listOf(
    Route("GET", "*/api/{user-type}/v2/sellers/sku-discounts") { call -> skuDiscountsPage(call, null) },
    Route("GET", "*/api/{user-type}/v2/sellers/{sellerId}/sku-discounts") { call ->
        skuDiscountsPage(call, call.path("sellerId").toInt())
    },
)

// Category SKUs and a product's sellers: a category's brands and products
// from the catalogue; every seller sells every product, at its discounted price where
// data/marketplace.json "skuDiscounts" gives one (on the default unit), else at the unit's price.
fun sellerPrice(data: BackendData, sellerId: Int, productId: Int, unit: JsonObject): Double {
    val discounts = data.obj("marketplace").getAsJsonObject("skuDiscounts").getAsJsonObject("sellers")
    val discount = discounts.getAsJsonArray(sellerId.toString())?.map { it.asJsonObject }
        ?.firstOrNull { it.get("productId").asInt == productId }
    val isDefault = unit.get("is_default")?.asBoolean == true
    return if (discount != null && isDefault) discount.get("price").asDouble else unit.get("item_price").asDouble
}

private fun marketplaceProduct(call: Call, id: Int, onlySeller: Int?): JsonObject {
    val product = call.state.data.objects("products").firstOrNull { it.get("id").asInt == id }?.deepCopy()
        ?: throw BadRequest(404, "Product not found.", "not_found")
    val sellers = call.state.data.objects("sellers").filter { onlySeller == null || it.get("id").asInt == onlySeller }
    product.getAsJsonArray("packing_units").map { it.asJsonObject }.forEach { unit ->
        val offers = com.google.gson.JsonArray()
        sellers.forEach { seller ->
            offers.add(seller.deepCopy().apply {
                addProperty("price", sellerPrice(call.state.data, seller.get("id").asInt, id, unit))
                addProperty("originalPrice", unit.get("item_price").asDouble)
                addProperty("maximumSalesOrder", unit.get("maximum_sales_order")?.asInt ?: 0)
            })
        }
        unit.add("sellers", offers)
    }
    return product
}

private fun marketplaceCatalogRoutes(): List<Route> = listOf(
    Route("GET", "*/api/{user-type}/v2/categories/{category_id}") { call ->
        val id = call.path("category_id").toInt()
        val category = call.state.data.objects("categories").firstOrNull { it.get("id").asInt == id }
            ?: throw BadRequest(404, "Category not found.", "not_found")
        val products = call.state.data.objects("products").filter { it.get("category_id")?.asInt == id }
        val brands = products.groupBy { it.get("brand_id")?.asInt ?: 0 }.map { (brand, items) ->
            linkedMapOf("id" to brand, "name" to "Brand $brand", "product_ids" to items.map { it.get("id").asString })
        }
        call.json(linkedMapOf(
            "id" to id, "name" to category.get("name").asString, "icon" to category.get("image")?.asString,
            "is_pagination_enabled" to false, "brands" to brands,
            "all_products" to products.map { linkedMapOf("key" to it.get("id").asString, "value" to it) },
        ))
    },
    Route("GET", "*/api/{user-type}/v2/categories/{category_id}/products") { call ->
        val id = call.path("category_id").toInt()
        val brand = call.query("brand_id")?.toInt()
        val products = call.state.data.objects("products")
            .filter { it.get("category_id")?.asInt == id && (brand == null || it.get("brand_id")?.asInt == brand) }
        val offset = call.query("offset")?.toInt() ?: 0
        call.json(products.drop(offset).take(10)).setHeader("X-Total-Count", products.size)
    },
    Route("GET", "*/api/{user-type}/v2/products/{id}") { call ->
        call.json(marketplaceProduct(call, call.path("id").toInt(), call.query("sellerId")?.toInt()))
    },
    // the marketplace sellers of a product out of stock at the platform, each at its price.
    Route("GET", "*/api/{user-type}/v1/products/{id}/check-sellers") { call ->
        val product = marketplaceProduct(call, call.path("id").toInt(), null)
        call.json(linkedMapOf("hasSellers" to product.getAsJsonArray("packing_units").any { it.asJsonObject.getAsJsonArray("sellers").size() > 0 }))
    },
    Route("GET", "*/api/{user-type}/v1/products/{id}/sellers") { call ->
        call.json(marketplaceProduct(call, call.path("id").toInt(), null))
    },
)
