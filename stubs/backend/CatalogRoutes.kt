// Part of the backend stand-in (see BackendStandIn.kt): the commerce catalogue:
// sections and their categories, category details, section products, product details, search with
// its history, new arrivals, discounted products, notify-me, dynamic sections' SKUs and the dynamic bundles, all from the data files.
package backend

import com.google.gson.JsonObject

private const val SEARCH_PAGE_SIZE = 10
private const val BUNDLES_PAGE_SIZE = 10
private const val PRE_SEARCH_PRODUCTS = 4

/** The catalogue's bundles as the app's NewBundleVersion: price from the bundle's default packing unit, skus from its components. */
private fun bundles(call: Call): List<Map<String, Any?>> {
    call.retailer
    val products = call.state.data.objects("products")
    return products.filter { it.get("is_bundle")?.asBoolean == true && it.has("components") }.map { bundle ->
        val unit = bundle.getAsJsonArray("packing_units")[0].asJsonObject
        val price = unit.get("sales_price").asDouble
        val original = unit.get("old_price")?.asDouble ?: price
        linkedMapOf(
            "bundle_id" to bundle.get("id").asInt, "bundle_name" to bundle.get("name").asString,
            "bundle_image" to bundle.get("image").asString, "bundle_price" to price, "original_price" to original,
            "stock" to bundle.get("stock").asInt, "discount" to original - price, "currency" to "EGP",
            "skus" to bundle.getAsJsonArray("components").map { it.asJsonObject }.map { part ->
                val product = products.first { it.get("id").asInt == part.get("id").asInt }
                val productUnit = product.getAsJsonArray("packing_units")[0].asJsonObject
                linkedMapOf(
                    "id" to product.get("id").asInt, "name" to product.get("name").asString,
                    "image" to product.get("image").asString, "quantity" to part.get("quantity").asInt,
                    "packing_unit_name" to productUnit.get("name").asString,
                    "original_price" to productUnit.get("sales_price").asDouble,
                )
            },
        )
    }
}

fun catalogRoutes(): List<Route> = listOf(
    // a section's categories, a category's products, a section's summary and products.
    Route("GET", "/main-system/api/{user-type}/v1/retailers/current/sections/{section-id}") { call ->
        val section = section(call, call.path("section-id").toInt())
        val categories = categories(call).filter { it.get("section_id").asInt == section.get("id").asInt }
        call.json(
            linkedMapOf(
                "title" to section.get("name").asString,
                "categories" to categories,
                "current_page" to 1, "last_page" to 1, "per_page" to categories.size, "total" to categories.size,
            )
        )
    },
    Route("GET", "/main-system/api/{user-type}/categories/v2/{category_id}") { call ->
        val id = call.path("category_id").toInt()
        val category = categories(call).firstOrNull { it.get("id").asInt == id }
            ?: throw BadRequest(404, "Category not found.", "not_found")
        val products = products(call).filter { it.get("category_id")?.asInt == id }
        call.envelope(
            linkedMapOf(
                "title" to category.get("name").asString,
                "categories" to listOf(category),
                "brands" to brands(products),
                "all_products" to products,
                "current_page" to 1, "last_page" to 1, "per_page" to products.size, "total" to products.size,
            )
        )
    },
    Route("GET", "/main-system/api/{user-type}/sections/{id}/recommended-sku") { call ->
        val sectionId = call.path("id").toInt()
        val best = products(call).filter { it.get("section_id")?.asInt == sectionId && !outOfStock(it) }
            .maxByOrNull { it.get("amount_sold_last_day")?.asInt ?: 0 }
        call.envelope(best)
    },
    Route("GET", "*/api/{user-type}/v2/sections/{sectionId}/summarized-categories") { call ->
        val section = section(call, call.path("sectionId").toInt())
        val products = products(call).filter { it.get("section_id")?.asInt == section.get("id").asInt }
        section.addProperty("is_pagination_enabled", true)
        section.add("categories", Call.GSON.toJsonTree(categories(call).filter {
            it.get("section_id").asInt == section.get("id").asInt
        }.map { category ->
            category.deepCopy().apply {
                add("brands", Call.GSON.toJsonTree(brands(products.filter { it.get("category_id")?.asInt == get("id").asInt })))
            }
        }))
        call.json(section)
    },
    Route("GET", "*/api/{user-type}/v2/sections/{sectionId}/products") { call ->
        val sectionId = call.path("sectionId").toInt()
        val categoryId = call.query("category_id")?.toIntOrNull()
        val brandId = call.query("brand_id")?.toIntOrNull()
        val offset = call.query("offset")?.toIntOrNull() ?: 0
        val products = products(call).filter {
            it.get("section_id")?.asInt == sectionId &&
                (categoryId == null || it.get("category_id")?.asInt == categoryId) &&
                (brandId == null || it.get("brand_id")?.asInt == brandId)
        }
        call.json(linkedMapOf("items" to products.drop(offset).take(SEARCH_PAGE_SIZE), "seller" to null))
            .setHeader("X-Total-Count", products.size)
    },

    // one product.
    Route("GET", "/main-system/api/{user-type}/products/V2/{product-id}") { call ->
        val product = product(call, call.path("product-id").toInt())
        // A product out of stock can be ordered in none of its units.
        call.envelope(if (!outOfStock(product)) product else product.deepCopy().apply {
            getAsJsonArray("packing_units")?.forEach { it.asJsonObject.addProperty("maximum_sales_order", 0) }
        })
    },

    // search products and categories by name; the retailer's search history.
    Route("GET", "/main-system/api/{user-type}/search/products") { call ->
        val query = call.query("query").orEmpty()
        val page = call.query("page")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val limit = call.query("limit")?.toIntOrNull() ?: SEARCH_PAGE_SIZE
        val found = products(call).filter { matches(it, query) }
        call.json(
            linkedMapOf(
                "products" to found.drop((page - 1) * limit).take(limit),
                "total" to found.size,
                "current_page" to page,
            )
        )
    },
    // The marketplace search: a seller's own products, or across the marketplace every product (each is offered by
    // every seller, as its sellers route answers), by offset; the count in X-Total-Count.
    Route("GET", "*/api/{user-type}/v2/products/search") { call ->
        val query = call.query("searchText").orEmpty()
        val sellerId = call.query("sellerId")?.toIntOrNull()
        val offset = call.query("offset")?.toIntOrNull() ?: 0
        val limit = call.query("limit")?.toIntOrNull() ?: SEARCH_PAGE_SIZE
        val found = products(call).filter {
            (sellerId == null || it.get("seller_id")?.asInt == sellerId) && matches(it, query)
        }
        call.json(found.drop(offset).take(limit)).setHeader("X-Total-Count", found.size)
    },
    Route("GET", "/main-system/api/{user-type}/search/categories") { call ->
        val query = call.query("query").orEmpty()
        call.json(categories(call).filter { matches(it, query) })
    },
    // Pre-search suggestions: the catalogue's categories as keywords, its best sellers in stock as products.
    Route("GET", "/commerce/api/{user-type}/v1/retailers/current/pre-search/recommended-keywords") { call ->
        call.json(linkedMapOf("title" to "Popular searches", "keywords" to categories(call).map { it.get("name").asString }))
    },
    Route("GET", "/main-system/api/{user-type}/pre-search/recommended-products") { call ->
        val best = products(call).filter { !it.has("seller_id") && it.get("is_bundle")?.asBoolean != true && !outOfStock(it) }
            .sortedByDescending { it.get("amount_sold_last_day")?.asInt ?: 0 }.take(PRE_SEARCH_PRODUCTS)
        call.envelope(linkedMapOf("title" to "Best sellers", "products" to best))
    },
    Route("GET", "/commerce/api/{user-type}/v1/retailers/current/search/history") { call ->
        call.json(call.retailer.searchHistory.mapIndexed { index, keyword -> linkedMapOf("id" to index + 1, "keyword" to keyword) })
    },
    Route("POST", "/commerce/api/{user-type}/v1/retailers/current/search/history") { call ->
        val keyword = call.bodyString("keyword")?.trim().orEmpty()
        if (keyword.isEmpty()) throw BadRequest(422, "The keyword field is required.", "validation_error")
        call.retailer.searchHistory.apply { remove(keyword); add(0, keyword) }
        call.json(JsonObject())
    },
    Route("DELETE", "/commerce/api/{user-type}/v1/retailers/current/search/history/{search-keyword}") { call ->
        val keyword = java.net.URLDecoder.decode(call.path("search-keyword"), "UTF-8")
        if (!call.retailer.searchHistory.remove(keyword)) throw BadRequest(404, "Keyword not found.", "not_found")
        call.json(JsonObject())
    },

    // quick reorder, the products of the retailer's orders (latest order first, each once, not
    // cancelled ones), by offset; the best sellers the retailer has not ordered yet beside them.
    Route("GET", "/main-system/api/{user-type}/products/reorder-list") { call ->
        val offset = call.query("offset")?.toIntOrNull() ?: 0
        val ordered = orderedProducts(call)
        call.envelope(ordered.drop(offset).take(SEARCH_PAGE_SIZE), total = ordered.size, limit = SEARCH_PAGE_SIZE)
    },
    Route("GET", "/main-system/api/{user-type}/products/get/most-popular-synced") { call ->
        val ordered = orderedProducts(call).map { it.get("id").asInt }.toSet()
        val best = products(call).filter {
            !it.has("seller_id") && it.get("id").asInt !in ordered && !outOfStock(it)
        }.sortedByDescending { it.get("amount_sold_last_day")?.asInt ?: 0 }.take(SEARCH_PAGE_SIZE)
        call.envelope(linkedMapOf("products" to best, "total" to best.size, "current_page" to 1, "last_page" to 1))
    },

    // new arrivals, discounted products of the current offer; notify me.
    Route("GET", "/main-system/api/{user-type}/products/new-arrivals") { call ->
        val offset = call.query("offset")?.toIntOrNull() ?: 0
        val products = newArrivals(call)
        call.envelope(products.drop(offset).take(SEARCH_PAGE_SIZE), total = products.size, limit = SEARCH_PAGE_SIZE)
    },
    Route("GET", "/main-system/api/{user-type}/products/get/new-arrivals") { call ->
        val section = call.query("section_id")?.toIntOrNull()
        val products = newArrivals(call).filter { section == null || it.get("section_id")?.asInt == section }
        val page = call.query("page")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        call.envelope(
            linkedMapOf(
                "products" to products.drop((page - 1) * SEARCH_PAGE_SIZE).take(SEARCH_PAGE_SIZE),
                "total" to products.size, "per_page" to SEARCH_PAGE_SIZE, "current_page" to page,
                "last_page" to maxOf(1, (products.size + SEARCH_PAGE_SIZE - 1) / SEARCH_PAGE_SIZE),
            )
        )
    },
    Route("GET", "/main-system/api/{user-type}/sku-discounts/current-discount-offer/products") { call ->
        val offer = call.state.data.objects("discount_offers").firstOrNull { it.get("hoursLeft").asInt > 0 }
            ?: throw BadRequest(404, "No discount offer is running.", "not_found")
        val offset = call.query("offset")?.toIntOrNull() ?: 0
        val discounted = products(call).filter { !it.has("seller_id") }.filter { product ->
            product.units().any { (it.get("old_price")?.asDouble ?: 0.0) > (it.get("item_price")?.asDouble ?: 0.0) }
        }
        call.envelope(
            linkedMapOf(
                "offer_name" to offer.get("name").asString,
                "activeToMessage" to "${offer.get("hoursLeft").asInt} hours left",
                "products" to discounted.drop(offset).take(SEARCH_PAGE_SIZE),
            ),
            total = discounted.size, limit = SEARCH_PAGE_SIZE,
        )
    },
    Route("PUT", "/main-system/api/{user-type}/products/notify-when-in-stock") { call ->
        val product = product(call, call.query("product_id")?.toIntOrNull() ?: -1)
        if (!outOfStock(product)) throw BadRequest(422, "The product is in stock.", "product_in_stock")
        call.retailer.notifyWhenInStock.add(product.get("id").asInt)
        call.envelope(JsonObject(), message = "We will notify you when it is back in stock.")
    },
    // an out-of-stock product's alternatives, the in-stock products of its category less those
    // excluded (comma-separated ids); whether it has any; notify me by body.
    Route("GET", "/main-system/api/{user-type}/products/{id}/alternatives") { call ->
        call.envelope(alternatives(call))
    },
    Route("GET", "/main-system/api/{user-type}/products/{id}/check/alternatives") { call ->
        call.envelope(alternatives(call).isNotEmpty())
    },
    Route("PUT", "/main-system/api/{user-type}/products/v2/notify-when-in-stock") { call ->
        val product = product(call, call.body.get("product_id")?.asInt ?: -1)
        if (!outOfStock(product)) throw BadRequest(422, "The product is in stock.", "product_in_stock")
        call.retailer.notifyWhenInStock.add(product.get("id").asInt)
        call.envelope(JsonObject(), message = "We will notify you when it is back in stock.")
    },
    // a dynamic section's SKUs, from an offset, with the total and page size in the envelope.
    Route("GET", "/main-system/api/{user-type}/dynamic-section/skus") { call ->
        call.retailer
        val id = call.query("dynamic_section_id")?.toIntOrNull()
        val section = call.state.data.objects("sections").firstOrNull { it.get("id").asInt == id && it.get("dynamic_section").asBoolean }
            ?: throw BadRequest(404, "Section not found.", "section_not_found")
        val skus = products(call).filter { it.get("section_id")?.asInt == id && it.get("is_bundle")?.asBoolean != true && !it.has("seller_id") }
        val offset = call.query("offset")?.toIntOrNull() ?: 0
        call.envelope(
            linkedMapOf("id" to id, "name" to section.get("name").asString, "products" to skus.drop(offset).take(SEARCH_PAGE_SIZE)),
            total = skus.size, limit = SEARCH_PAGE_SIZE,
        )
    },
    // the dynamic bundles (products.json's bundles with their components), a page at a time, one
    // bundle's details, and the bundles recommended beside it.
    Route("GET", "/main-system/api/{user-type}/dynamic-bundles") { call ->
        val bundles = bundles(call)
        val page = call.query("page")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        call.envelope(linkedMapOf(
            "bundles" to bundles.drop((page - 1) * BUNDLES_PAGE_SIZE).take(BUNDLES_PAGE_SIZE),
            "per_page" to BUNDLES_PAGE_SIZE, "current_page" to page,
            "last_page" to maxOf(1, (bundles.size + BUNDLES_PAGE_SIZE - 1) / BUNDLES_PAGE_SIZE),
        ))
    },
    Route("GET", "/main-system/api/{user-type}/dynamic-bundles/{bundle-id}") { call ->
        val id = call.path("bundle-id").toIntOrNull()
        call.envelope(bundles(call).firstOrNull { it["bundle_id"] == id }
            ?: throw BadRequest(404, "Bundle not found.", "bundle_not_found"))
    },
    Route("GET", "/main-system/api/{user-type}/dynamic-bundles/{bundle_id}/recommended-bundles") { call ->
        val id = call.path("bundle_id").toIntOrNull()
        call.envelope(bundles(call).filter { it["bundle_id"] != id })
    },
    // The dynamic bundle details with new bundles off: the bundle (a products.json bundle by its id) with one
    // component per part, the part's SKU at its price and quantity; the bundle sells up to its unit's maximum.
    Route("GET", "/main-system/api/{user-type}/bundle/{id}") { call ->
        val products = call.state.data.objects("products")
        val bundle = products.firstOrNull { it.get("id").asInt == call.path("id").toIntOrNull() && it.get("is_bundle")?.asBoolean == true }
            ?: throw BadRequest(404, "Bundle not found.", "bundle_not_found")
        val unit = bundle.getAsJsonArray("packing_units")[0].asJsonObject
        call.envelope(linkedMapOf(
            "bundle_id" to bundle.get("id").asInt, "bundle_name_ar" to bundle.get("name").asString,
            "bundle_name_en" to bundle.get("name").asString, "bundle_image" to bundle.get("image").asString,
            "bundle_price" to unit.get("sales_price").asDouble.toString(), "original_price" to unit.get("old_price").asDouble,
            "maximum_sales_order" to unit.get("maximum_sales_order").asInt, "maximum_orders_qty" to bundle.get("stock").asInt,
            "components" to bundle.getAsJsonArray("components").map { it.asJsonObject }.map { part ->
                val product = products.first { it.get("id").asInt == part.get("id").asInt }
                val productUnit = product.getAsJsonArray("packing_units")[0].asJsonObject
                linkedMapOf(
                    "id" to part.get("id").asInt, "name" to product.get("name").asString,
                    "products" to listOf(linkedMapOf(
                        "id" to product.get("id").asInt, "name" to product.get("name").asString,
                        "image" to product.get("image").asString, "quantity" to part.get("quantity").asInt,
                        "packing_unit_name" to productUnit.get("name").asString,
                        "item_price" to productUnit.get("sales_price").asDouble.toString(),
                    )),
                )
            },
        ), message = "Success")
    },
    // what may stand in for an out-of-stock product: the in-stock products of its category
    // (else of its section), best sellers first, one page at a time.
    Route("POST", "/main-system/api/{user-type}/sales-orders/out-of-stock-replacements") { call ->
        val wanted = product(call, call.json.asJsonObject.get("id")?.asInt ?: -1)
        val others = products(call).filter { it.get("id") != wanted.get("id") && !outOfStock(it) && it.get("is_bundle")?.asBoolean != true }
        val sameCategory = others.filter { it.get("category_id") == wanted.get("category_id") }
        val replacements = sameCategory.ifEmpty { others.filter { it.get("section_id") == wanted.get("section_id") } }
            .sortedByDescending { it.get("amount_sold_last_day")?.asInt ?: 0 }
        val page = call.query("page")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        call.envelope(
            linkedMapOf(
                "products" to replacements.drop((page - 1) * SEARCH_PAGE_SIZE).take(SEARCH_PAGE_SIZE),
                "total" to replacements.size,
                "per_page" to SEARCH_PAGE_SIZE,
                "current_page" to page,
                "last_page" to maxOf(1, (replacements.size + SEARCH_PAGE_SIZE - 1) / SEARCH_PAGE_SIZE),
            )
        )
    },
)

private fun products(call: Call): List<JsonObject> = call.state.data.objects("products")
private fun categories(call: Call): List<JsonObject> = call.state.data.objects("categories")

private fun product(call: Call, id: Int): JsonObject =
    products(call).firstOrNull { it.get("id").asInt == id } ?: throw BadRequest(404, "Product not found.", "not_found")

private fun section(call: Call, id: Int): JsonObject =
    call.state.data.objects("sections").firstOrNull { it.get("id").asInt == id }
        ?: throw BadRequest(404, "Section not found.", "not_found")

private fun outOfStock(product: JsonObject): Boolean =
    product.get("is_out_of_stock")?.asBoolean == true || (product.get("stock")?.asInt ?: 1) <= 0

/** A name matches when every word of [query] is in it, case aside. */
private fun matches(item: JsonObject, query: String): Boolean {
    val name = item.get("name")?.asString?.lowercase() ?: return false
    val words = query.lowercase().split(' ').filter { it.isNotBlank() }
    return words.isNotEmpty() && words.all { it in name }
}

/** The brands of [products], one entry each, with the ids of their products. */
private fun brands(products: List<JsonObject>): List<Map<String, Any>> =
    products.groupBy { it.get("brand_id")?.asInt ?: 0 }.map { (id, items) ->
        linkedMapOf("id" to id, "name" to "Brand $id", "product_ids" to items.map { it.get("id").asString })
    }

private fun alternatives(call: Call): List<JsonObject> {
    val product = product(call, call.path("id").toInt())
    val excluded = call.query("excluded_products").orEmpty().split(',').mapNotNull { it.trim().toIntOrNull() }.toSet()
    return products(call).filter {
        it.get("category_id")?.asInt == product.get("category_id")?.asInt && it.get("id").asInt != product.get("id").asInt &&
            it.get("id").asInt !in excluded && !outOfStock(it)
    }
}

/** The commerce products of the retailer's orders, latest order first, each once. */
private fun orderedProducts(call: Call): List<JsonObject> {
    val ids = call.state.ordersOf(call.retailer).filter { it.status != "cancelled" && it.sellerId == null }
        .sortedByDescending { it.createdAt }.flatMap { it.productIds }.distinct()
    val byId = products(call).associateBy { it.get("id").asInt }
    return ids.mapNotNull { byId[it] }
}

/** The commerce catalogue's newest products first (the highest ids are the last added). */
private fun newArrivals(call: Call): List<JsonObject> =
    products(call).filter { it.get("is_bundle")?.asBoolean != true && !it.has("seller_id") }
        .sortedByDescending { it.get("id").asInt }

private fun JsonObject.units(): List<JsonObject> =
    getAsJsonArray("packing_units")?.map { it.asJsonObject } ?: emptyList()
