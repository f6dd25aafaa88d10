// Part of the backend stand-in (see BackendStandIn.kt): the super-app home and top tabs
// and the commerce home feed and its TV banners' campaigns, built from the data files and the signed-in retailer.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private const val PAGE_SIZE = 10

fun homeRoutes(): List<Route> = listOf(
    // the super-app home skeleton and the content of its components.
    // the marketplace home asks for its own page (X-DOMAIN marketplace).
    Route("GET", "/commerce/api/{user-type}/v1/retailers/super-homepage/skeleton") { call ->
        val retailer = call.retailer
        val skeleton = call.state.data.obj(skeletonOf(call)).deepCopy()
        skeleton.getAsJsonArray("layouts").forEach { layout ->
            val components = layout.asJsonObject.getAsJsonArray("components")
            val kept = components.filter { allowed(retailer, it.asJsonObject) }
            layout.asJsonObject.add("components", JsonArray().apply { kept.forEach(::add) })
        }
        call.json(skeleton)
    },
    Route("GET", "/commerce/api/{user-type}/v1/retailers/super-homepage/fintech-services/{componentId}") { call ->
        val ids = component(call, call.path("componentId")).ids("serviceIds")
        call.json(call.state.data.objects("services").filter { ids == null || it.get("id").asInt in ids })
    },
    Route("GET", "/main-system/api/{user-type}/components/banners") { call ->
        val details = component(call, call.query("componentId"))
        call.json(bannerPage(call, details.get("placement").asString, details))
    },
    Route("GET", "/main-system/api/{user-type}/components/sections") { call ->
        val ids = component(call, call.query("componentId")).ids("sectionIds")
        call.json(call.state.data.objects("sections").filter { ids == null || it.get("id").asInt in ids })
    },
    Route("GET", "/main-system/api/{user-type}/components/skus-bundles") { call ->
        call.query("componentId")?.let { component(call, it) }
        val bundles = call.state.data.objects("products").filter { it.get("is_bundle")?.asBoolean == true }
        call.envelope(productPage(bundles, call.query("page")))
    },
    Route("GET", "/commerce/api/{user-type}/v1/retailers/super-homepage/marketplace-sellers/{componentId}") { call ->
        val ids = component(call, call.path("componentId")).ids("sellerIds")
        call.json(
            call.state.data.objects("sellers")
                .filter { ids == null || it.get("id").asInt in ids }
                .sortedBy { it.get("rank")?.asInt ?: Int.MAX_VALUE }
        )
    },
    Route("GET", "/commerce/api/{user-type}/v1/retailers/super-homepage/video-banners/{componentId}") { call ->
        val details = component(call, call.path("componentId"))
        call.json(
            linkedMapOf(
                "auto_scroll_enabled" to (details.get("autoScroll")?.asBoolean ?: false),
                "banners" to call.state.data.array("video_banners"),
            )
        )
    },
    Route("GET", "*/api/{user-type}/v2/sku-discounts/marketplace/banner") { call ->
        val texts = call.state.data.obj("settings").getAsJsonObject("marketplaceDiscountBanner")
        val discounted = call.state.data.objects("products").any { product ->
            product.has("seller_id") && product.units().any { unit ->
                (unit.get("old_price")?.asDouble ?: 0.0) > (unit.get("item_price")?.asDouble ?: 0.0)
            }
        }
        texts.addProperty("hasDiscount", discounted)
        call.json(texts)
    },
    Route("GET", "/commerce/api/{user-type}/v1/retailers/settings/navigation-tabs") { call ->
        val retailer = call.retailer
        call.json(call.state.data.objects("navigation_tabs").filter { allowed(retailer, it) })
    },
    Route("GET", "/commerce/api/{user-type}/v1/app-settings") { call ->
        call.json(call.state.data.obj("settings").getAsJsonObject("appSettings"))
    },

    Route("GET", "/commerce/api/{user-type}/v1/retailers/current/onboarding") { call ->
        val seen = call.retailer.seenOnboarding
        val types = call.queries("type")
        // An onboarding without details leaves them out: the app reads details as a JSON object, which a null is not.
        call.json(types.map { type -> if (type == "home_credit") homeCreditOnboarding(call) else linkedMapOf("type" to type, "show" to (type !in seen)) }.map { it.filterValues { value -> value != null } })
    },
    Route("PUT", "/commerce/api/{user-type}/v1/retailers/current/onboarding") { call ->
        call.body.getAsJsonArray("types")?.forEach { call.retailer.seenOnboarding.add(it.asString) }
        call.envelope(JsonObject())
    },
    Route("GET", "*/api/{user-type}/v1/retailers/current/onboarding") { call ->
        val seen = call.retailer.seenOnboarding
        call.json(
            listOf("preferred_delivery_date", "mp_top_nav", "mp_homepage_banner", "invoice_coupon_onboarding")
                .associateWith { linkedMapOf("isShow" to (it !in seen)) }
        )
    },
    Route("PUT", "*/api/{user-type}/v1/retailers/current/onboarding") { call ->
        call.json.asJsonArray.forEach { call.retailer.seenOnboarding.add(it.asString) }
        call.json(JsonObject())
    },
    Route("GET", "*/api/{user-type}/v1/retailers/current/settings") { call ->
        val retailer = call.retailer
        val settings = call.state.data.obj("settings").getAsJsonObject("marketplaceSettings")
        val rating = call.state.ordersOf(retailer).lastOrNull { it.status == "delivered" && it.sellerId != null }
        settings.add("ratingSalesOrder", rating?.let {
            Call.GSON.toJsonTree(linkedMapOf("salesOrderId" to it.id, "seller" to seller(call, it.sellerId)))
        })
        call.json(settings)
    },
    Route("GET", "*/api/{user-type}/v1/sales-orders/current-orders-tracking") { call ->
        val open = call.state.ordersOf(call.retailer)
            .filter { it.sellerId != null && it.status != "delivered" && it.status != "cancelled" }
        call.json(open.map { order ->
            linkedMapOf(
                "salesOrderId" to order.id,
                "deliveryTag" to linkedMapOf("text" to "Delivery"),
                "sellerInfo" to seller(call, order.sellerId),
                "productsCount" to order.productsCount,
                "productImages" to order.productImages,
                "totalPrice" to order.totalPrice,
                "orderStatus" to linkedMapOf("text" to order.status),
            )
        })
    },
    Route("GET", "/emoney/api/retailers/v2/cash-ins/check-eligibility") { call ->
        val eligible = "fintech" in call.retailer.services && call.retailer.emoneyStatus == "active"
        val methods = call.state.data.obj("settings").getAsJsonObject("cashInMethods")
        methods.entrySet().forEach { (_, method) -> method.asJsonObject.addProperty("isEligible", eligible) }
        call.state.collectionFlow(methods.getAsJsonObject("cashInWithCollection"), call.retailer)
        methods.addProperty("showMiteDexOptInCard", false)
        methods.addProperty("isMiteDexBefore", false)
        call.json(methods)
    },

    // the commerce home feed.
    // The offers section shows while an offer runs; the quick-access buttons are the catalogue's pages.
    Route("GET", "/commerce/api/{user-type}/v1/retailers/homepage-sections") { call ->
        val retailer = call.retailer
        call.json(call.state.data.objects("home_sections").filter { allowed(retailer, it) }.mapNotNull { section ->
            when (section.get("id").asInt) {
                OFFERS_SECTION -> section.takeIf { offersRunning(call) }
                QUICK_ACCESS_SECTION -> section.deepCopy().apply { add("dynamic_buttons", Call.GSON.toJsonTree(quickAccess(call))) }
                else -> section
            }
        })
    },
    Route("GET", "*/api/{user-type}/v2/sections") { call ->
        // The catalogue's sections; for a seller, the sections its products are in.
        val sellerId = call.query("sellerId")?.toIntOrNull()
        val sectionIds = sellerId?.let { id ->
            call.state.data.objects("products").filter { it.get("seller_id")?.asInt == id }
                .map { it.get("section_id").asInt }.toSet()
        }
        call.json(
            linkedMapOf(
                "sections" to call.state.data.objects("sections")
                    .filter { sectionIds == null || it.get("id").asInt in sectionIds },
                "seller" to sellerId?.let { seller(call, it) },
            )
        )
    },
    Route("GET", "/main-system/api/{user-type}/getRetailerTV") { call ->
        call.envelope(banners(call, "retailer_tv"))
    },
    // a TV banner's campaign (a running banner with cohort_skus) and the products it offers.
    Route("GET", "/main-system/api/{user-type}/retailer-tv/cohort-campaign/validate/{banner_id}") { call ->
        call.envelope(campaign(call))
    },
    Route("GET", "/main-system/api/{user-type}/retailer-tv/cohort-campaign/{banner_id}") { call ->
        val skus = campaign(call).getAsJsonArray("cohort_skus").map { it.asInt }
        call.json(productPage(call.state.data.objects("products").filter { it.get("id").asInt in skus }, call.query("page")))
    },
    Route("GET", "/main-system/api/{user-type}/retailer-tv/branded-banners") { call ->
        call.envelope(banners(call, "branded"))
    },
    Route("GET", "/main-system/api/{user-type}/sku-discounts/current-discount-offer") { call ->
        val now = System.currentTimeMillis()
        val offer = call.state.data.objects("discount_offers").firstOrNull { it.get("hoursLeft").asInt > 0 }
        call.envelope(
            if (offer == null) linkedMapOf("show_offer" to false)
            else linkedMapOf(
                "show_offer" to true,
                "id" to offer.get("id").asInt,
                "name" to offer.get("name").asString,
                "end_at" to isoDate(now + offer.get("hoursLeft").asLong * 3_600_000),
                "image" to offer.get("image")?.asString,
            )
        )
    },
    Route("GET", "/main-system/api/{user-type}/parent-sales-orders/current-orders/trackers") { call ->
        call.envelope(orderTracking(call.state.ordersOf(call.retailer).filter { it.sellerId == null }))
    },
    Route("GET", "/main-system/api/{user-type}/products/get/most-popular") { call ->
        val section = call.query("section_id")?.toIntOrNull()
        val products = call.state.data.objects("products")
            .filter { section == null || it.get("section_id")?.asInt == section }
            .sortedByDescending { it.get("amount_sold_last_day")?.asInt ?: 0 }
        call.envelope(productPage(products, call.query("page")))
    },
    Route("GET", "/commerce/api/{user-type}/v1/retailers/current/settings") { call ->
        call.json(userSettings(call))
    },
    Route("GET", "/main-system/api/{user-type}/retailers/setting") { call -> call.json(userSettings(call)) },
    Route("POST", "/commerce/api/retailers/v1/retailers/add-device-installation") { call ->
        val installation = call.bodyString("installationId")
            ?: throw BadRequest(422, "The installation id field is required.", "validation_error")
        call.state.installations[call.bodyString("deviceId") ?: call.mobile!!] = installation
        call.json(JsonObject())
    },
    Route("GET", "/loyalty/api/retailers/v1/profile") { call -> call.json(loyaltyProfile(call)) },
    Route("GET", "/loyalty/api/retailers/v1/eligibility") { call -> call.json(loyaltyProfile(call)) },
)

private const val OFFERS_SECTION = 7
private const val QUICK_ACCESS_SECTION = 6

private fun offersRunning(call: Call): Boolean =
    call.state.data.objects("discount_offers").any { it.get("hoursLeft").asInt > 0 } ||
        call.state.data.objects("flash_offers").isNotEmpty()

/** A button per catalogue page that has something to show (page_to_call: 2 bundles, 3 new arrivals, 5 reorder). */
private fun quickAccess(call: Call): List<Map<String, Any>> {
    val products = call.state.data.objects("products").filter { !it.has("seller_id") }
    val pages = listOfNotNull(
        Triple(2, "Bundles", "bundles").takeIf { products.any { it.get("is_bundle")?.asBoolean == true } },
        Triple(3, "New arrivals", "new-arrivals").takeIf { products.any { it.get("is_bundle")?.asBoolean != true } },
        Triple(5, "Quick reorder", "reorder").takeIf { products.isNotEmpty() },
    )
    return pages.mapIndexed { index, (page, name, icon) ->
        linkedMapOf(
            "id" to index + 1, "name" to name, "background_color" to "#FFFFFF", "border_color" to "#1565C0",
            "icon" to "https://cdn.retail.example/i/$icon.png", "page_to_call" to page,
        )
    }
}

private fun seller(call: Call, id: Int?): JsonObject? =
    call.state.data.objects("sellers").firstOrNull { it.get("id").asInt == id }

/** A component or tab marked "requires": <service> shows only to retailers with that service. */
private fun allowed(retailer: Retailer, item: JsonObject): Boolean =
    item.get("requires")?.asString?.let { it in retailer.services } ?: true

/** The page the skeleton call asks for: the marketplace home's, or the super-app home's. */
private fun skeletonOf(call: Call): String =
    if (call.header("X-DOMAIN") == "marketplace") "marketplace_home" else "super_home"

/** The details of home component [id]; refuses an id no skeleton holds. */
private fun component(call: Call, id: String?): JsonObject {
    val components = listOf("super_home", "marketplace_home").flatMap { call.state.data.obj(it).getAsJsonArray("layouts") }
        .flatMap { it.asJsonObject.getAsJsonArray("components") }.map { it.asJsonObject }
    val component = components.firstOrNull { it.get("id").asString == id }
        ?: throw BadRequest(404, "Component $id not found.", "not_found")
    return component.getAsJsonObject("details") ?: JsonObject()
}

private fun JsonObject.ids(key: String): Set<Int>? = getAsJsonArray(key)?.map { it.asInt }?.toSet()

private fun JsonObject.units(): List<JsonObject> =
    getAsJsonArray("packing_units")?.map { it.asJsonObject } ?: emptyList()

private fun banners(call: Call, placement: String): List<JsonObject> =
    call.state.data.objects("banners")
        .filter { it.get("placement").asString == placement && it.get("active")?.asBoolean != false }
        .sortedBy { it.get("priority")?.asInt ?: Int.MAX_VALUE }

/** The running campaign behind the path's banner_id; an ended banner, or one that is no campaign, is not found. */
private fun campaign(call: Call): JsonObject {
    call.retailer
    val id = call.path("banner_id").toIntOrNull()
    return call.state.data.objects("banners")
        .firstOrNull { it.get("id").asInt == id && it.get("active")?.asBoolean != false && it.has("cohort_skus") }
        ?: throw BadRequest(404, "This campaign has ended.", "campaign_not_found")
}

private fun bannerPage(call: Call, placement: String, details: JsonObject) = linkedMapOf(
    "auto_scroll_enabled" to (details.get("autoScroll")?.asBoolean ?: false),
    "banners" to banners(call, placement),
)

/** The app's ProductsResponse: one page of [products]. */
private fun productPage(products: List<JsonObject>, page: String?): Map<String, Any> {
    val current = page?.toIntOrNull()?.coerceAtLeast(1) ?: 1
    val lastPage = maxOf(1, (products.size + PAGE_SIZE - 1) / PAGE_SIZE)
    return linkedMapOf(
        "products" to products.drop((current - 1) * PAGE_SIZE).take(PAGE_SIZE),
        "total" to products.size,
        "per_page" to PAGE_SIZE,
        "current_page" to current,
        "last_page" to lastPage,
    )
}

/** The app's OrderTracking of commerce orders: on the way, else delivered today, else none. */
private fun orderTracking(orders: List<Order>): Map<String, Any?> {
    val open = orders.filter { it.status != "delivered" && it.status != "cancelled" }
    val today = isoDate(System.currentTimeMillis()).substring(0, 10)
    val delivered = orders.filter { it.status == "delivered" && it.deliveredAt?.startsWith(today) == true }
    return when {
        open.isNotEmpty() -> linkedMapOf(
            "current_order_view_type" to "1",
            "current_orders" to linkedMapOf(
                "count" to open.size,
                "description" to "${open.size} order(s) on the way",
            ),
        )
        delivered.isNotEmpty() -> linkedMapOf(
            "current_order_view_type" to "2",
            "delivered_orders" to linkedMapOf(
                "shipment_count" to delivered.size,
                "parent_id" to delivered.last().id,
                "shipment_id" to delivered.last().id,
                "total_price" to delivered.sumOf { it.totalPrice },
                "product_images" to delivered.flatMap { it.productImages },
            ),
        )
        else -> linkedMapOf("current_order_view_type" to "0")
    }
}

/** The app's UserSettings for the signed-in retailer. */
private fun userSettings(call: Call): Map<String, Any?> {
    val retailer = call.retailer
    val orders = call.state.ordersOf(retailer)
    return linkedMapOf(
        "id" to retailer.id,
        "active" to retailer.active,
        "activation" to retailer.active,
        "canActive" to !retailer.active,
        "retailerStatusId" to retailer.statusId,
        "storeImage" to retailer.storeImage,
        "isMarketPlaceEnabled" to ("marketplace" in retailer.services),
        "isSuperAppEnabled" to ("fintech" in retailer.services),
        "isOutOfStockNewExperianceEnabled" to retailer.outOfStockSellers,
        "isInaccurateLocation" to false,
        "hasOnGoingSalesOrder" to orders.any { it.status != "delivered" && it.status != "cancelled" },
        "ratingSalesOrderId" to orders.lastOrNull { it.status == "delivered" }?.id,
        // the next order of a retailer who has placed none is its first (the success page's referral).
        "isFirstOrder" to orders.isEmpty(),
    )
}

/** The home's credit onboarding offers a credit line the retailer has not used yet: its limit and grace period. */
private fun homeCreditOnboarding(call: Call): Map<String, Any?> {
    val line = call.state.creditLines.getAsJsonObject(call.retailer.id.toString())?.takeIf { it.getAsJsonArray("loans").size() == 0 }
    return linkedMapOf("type" to "home_credit", "show" to (line != null && "home_credit" !in call.retailer.seenOnboarding),
        "details" to line?.let { linkedMapOf("maxCreditValue" to "%.0f".format(java.util.Locale.US, it.get("limit").asDouble),
            "graceDaysTitle" to it.get("graceDaysMessage").asString, "graceDaysMessage" to it.get("interestMessage").asString) })
}

/** The app's LoyaltyProfile; a first visit (no lastVisit) is "new". */
private fun loyaltyProfile(call: Call): Map<String, Any?> {
    val retailer = call.retailer
    val loyalty = call.state.data.obj("settings").getAsJsonObject("loyalty")
    return linkedMapOf(
        "isEnabled" to retailer.loyaltyEnabled,
        "isNew" to call.query("lastVisit").isNullOrBlank(),
        "pointsCount" to retailer.loyaltyPoints,
        "newPointsCount" to 0,
        "instructionsAudioUrl" to loyalty.get("instructionsAudioUrl").asString,
        "serverTime" to isoDate(System.currentTimeMillis()),
    )
}

fun isoDate(millis: Long): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(Date(millis))
