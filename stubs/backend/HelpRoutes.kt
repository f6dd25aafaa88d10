// Part of the backend stand-in (see BackendStandIn.kt): the help centre. A ticket sent
// is kept for its retailer and shows as an active conversation (the current complaints) on the next
// app-support answer; suggestions and old-style messages are kept the same way.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDate
import java.util.Collections
import java.util.WeakHashMap

/** One ticket the app sent: the reason, the order, the words the user wrote and the day it was sent. */
class HelpTicket(val ticketId: String, val retailerId: Int, val reasonId: String?, val orderId: Int?, val message: String?, val tags: List<String>, val createdAt: LocalDate = LocalDate.now())

private val tickets: MutableMap<BackendState, MutableList<HelpTicket>> = Collections.synchronizedMap(WeakHashMap())
private val messages: MutableMap<BackendState, MutableList<JsonObject>> = Collections.synchronizedMap(WeakHashMap())

/** The tickets sent to [state]'s server, oldest first. */
fun helpTickets(state: BackendState): MutableList<HelpTicket> =
    tickets.getOrPut(state) { Collections.synchronizedList(ArrayList()) }

/** The suggestions and old-style help messages (tickets endpoint) sent to [state]'s server. */
fun helpMessages(state: BackendState): MutableList<JsonObject> =
    messages.getOrPut(state) { Collections.synchronizedList(ArrayList()) }

private fun allReasons(reasons: JsonArray): List<JsonObject> =
    reasons.flatMap { reason -> listOf(reason.asJsonObject) + (reason.asJsonObject.getAsJsonArray("subReasons")?.let(::allReasons) ?: emptyList()) }

fun helpRoutes(): List<Route> = listOf(
    // Account help's missing profile data: the shop and retailer names the form sends, the
    // profile as it now stands back.
    Route("POST", "/main-system/api/{user-type}/retailers/V2/profile") { call ->
        val retailer = call.retailer
        call.body.get("market_name")?.takeUnless { it.isJsonNull }?.let { retailer.marketName = it.asString }
        call.body.get("name")?.takeUnless { it.isJsonNull }?.let { retailer.name = it.asString }
        call.envelope(linkedMapOf("name" to retailer.name, "marketName" to retailer.marketName, "storeImage" to retailer.storeImage))
    },
    Route("GET", "/commerce/api/{user-type}/v1/retailers/app-support") { call ->
        val help = call.state.data.obj("help")
        val reasons = help.getAsJsonArray("reasons")
        val open = helpTickets(call.state).filter { it.retailerId == call.retailer.id }
        val configurations = help.getAsJsonObject("configurations").deepCopy()
        help.getAsJsonObject("liveChatByRetailer")?.get(call.retailer.id.toString())?.let { configurations.add("isFreshChatEnabled", it) }
        configurations.add("activeConversations", Call.GSON.toJsonTree(open.map { ticket ->
            val reason = allReasons(reasons).firstOrNull { it.get("id").asString == ticket.reasonId }
            linkedMapOf(
                "conversationId" to ticket.ticketId, "conversationTag" to reason?.get("tag")?.takeUnless { it.isJsonNull }?.asString,
                "title" to reason?.get("name")?.asString, "reason_id" to ticket.reasonId, "order_id" to ticket.orderId?.toString(),
                "ticketId" to ticket.ticketId, "type" to reason?.get("type")?.asString, "subType" to reason?.get("type")?.asString,
                "created_at" to ticket.createdAt.toString(),
            )
        }))
        call.json(linkedMapOf("configurations" to configurations, "reasons" to reasons))
    },
    Route("POST", "/commerce/api/{user-type}/v1/retailers/support/submit-ticket") { call ->
        val reasonId = call.bodyString("reason_id")
        if (reasonId.isNullOrBlank()) throw BadRequest(422, "Choose a reason.", "reason_required")
        val known = allReasons(call.state.data.obj("help").getAsJsonArray("reasons")).any { it.get("id").asString == reasonId }
        if (!known) throw BadRequest(422, "Unknown reason.", "reason_unknown")
        val ticketId = "T" + (1000 + helpTickets(call.state).size + 1)
        helpTickets(call.state).add(
            HelpTicket(
                ticketId, call.retailer.id, reasonId, call.body.get("order_id")?.takeUnless { it.isJsonNull }?.asInt,
                call.bodyString("additional_message"), call.body.getAsJsonArray("tags")?.map { it.asString } ?: emptyList(),
            )
        )
        call.json(mapOf("message" to ticketId, "ticketId" to ticketId, "redirectType" to "CHAT"))
    },
    Route("GET", "/commerce/api/{user-type}/v1/retailers/support-contacts") { call ->
        call.json(call.state.data.obj("help").getAsJsonObject("contacts"))
    },
    Route("POST", "/commerce/api/{user-type}/v1/retailers/get-freshchat-info") { call ->
        val config = call.state.data.obj("help").getAsJsonObject("configurations")
        call.json(linkedMapOf(
            "jwtToken" to "chat-" + call.retailer.id + "-" + (call.bodyString("freshchatUUID") ?: ""),
            "appId" to config.get("appId").asString, "appKey" to config.get("appKey").asString, "domain" to config.get("domain").asString,
        ))
    },
    Route("GET", "/main-system/api/{user-type}/retailers/call-center-numbers") { call ->
        call.envelope(call.state.data.obj("help").getAsJsonArray("callCenter"))
    },
    Route("GET", "/main-system/api/{user-type}/tutorials") { call ->
        call.envelope(call.state.data.obj("help").getAsJsonArray("tutorials"))
    },
    Route("GET", "/main-system/api/retailers/faqs") { call ->
        call.envelope(call.state.data.obj("help").getAsJsonArray("faqs"))
    },
    // Suggestions and the older help screens send a message; an empty one is refused.
    Route("POST", "/main-system/api/{user-type}/retailers/tickets") { call ->
        if (call.bodyString("message").isNullOrBlank()) throw BadRequest(422, "Write a message.", "message_required")
        helpMessages(call.state).add(call.body.deepCopy().apply { addProperty("retailerId", call.retailer.id) })
        call.envelope(mapOf("id" to helpMessages(call.state).size))
    },
)
