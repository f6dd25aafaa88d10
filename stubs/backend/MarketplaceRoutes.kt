// Part of the backend stand-in (see BackendStandIn.kt): the marketplace's sellers listing (job 43).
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

fun marketplaceRoutes(): List<Route> = listOf(
    Route("POST", "*/api/{user-type}/v1/sellers") { call ->
        val sellers = marketplaceSellers(call)
        val offset = call.query("offset")?.toInt() ?: 0
        val limit = call.query("limit")?.toInt() ?: 10
        val page = sellers.drop(offset).take(limit)
        val velrerel = call.state.data.obj("marketplace").get("velrerel").takeIf { offset == 0 }
        call.json(linkedMapOf("sellers" to page, "velrerel" to velrerel))
            .setHeader("X-Total-Count", sellers.size)
    },
    Route("GET", "*/api/{user-type}/v1/sellers/segments") { call ->
        call.json(call.state.data.obj("marketplace").getAsJsonArray("segments"))
    },
    Route("GET", "*/api/{user-type}/v1/sellers/sort-options") { call ->
        call.json(call.state.data.obj("marketplace").getAsJsonArray("sortOptions"))
    },
)
