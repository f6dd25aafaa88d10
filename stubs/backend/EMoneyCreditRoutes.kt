// Part of the backend stand-in (see BackendStandIn.kt): Instant Plus, the e-money credit line
//. A retailer opts in once and gets a limit; its collection order falls on the next
// collection day, and the retailer may move it to one of the dates offered (a later one costs
// its tenure price). What is owed is the credit used: the limit less a balance below it.
package backend

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** A retailer's Instant Plus line: its limit and the collection order's chosen date. */
class InstantPlus(val limit: Double, val collectionOrderId: Int, var collectionDateKey: String, var collectionOptionKey: String?) {
    var tenureCost = 0.0
}

private val instantPlusBooks = Collections.synchronizedMap(WeakHashMap<BackendState, MutableMap<Int, InstantPlus>>())
private val collectionOrderIds = AtomicInteger(700)

/** The retailers' Instant Plus lines on this server, by retailer id. */
val BackendState.instantPlus: MutableMap<Int, InstantPlus> get() = instantPlusBooks.getOrPut(this) { ConcurrentHashMap() }

private const val INSTANT_PLUS_LIMIT = 5000.0
private const val MITEDEX_ACTIVE = 463

/** The dates a collection may fall on: tomorrow (no cost) or next Sunday (its tenure price). */
private fun collectionDates(): List<Map<String, Any?>> {
    val tomorrow = LocalDate.now().plusDays(1)
    val sunday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.SUNDAY))
    fun date(key: String, day: LocalDate, price: Double) = linkedMapOf(
        "key" to key, "displayName" to day.toString(),
        "options" to listOf(linkedMapOf("key" to "MORNING", "displayName" to "Morning"), linkedMapOf("key" to "EVENING", "displayName" to "Evening")),
        "onboardingMessage" to null, "tenurePrice" to price, "cost" to price, "reviewData" to null,
    )
    return listOf(date("TOMORROW", tomorrow, 0.0), date("NEXT_SUNDAY", sunday, 5.0))
}

private fun Call.line(): InstantPlus = state.instantPlus[retailer.id]
    ?: throw BadRequest(404, "You have not joined Instant Plus.", "instant_plus_not_found")

/** When the collection falls, as the home card and the balance details say it: the chosen date's day. */
private fun collectionMessage(line: InstantPlus): String =
    "Collected on ${collectionDates().first { it["key"] == line.collectionDateKey }["displayName"]}"

private fun Call.outstanding(line: InstantPlus): Double = maxOf(0.0, line.limit - retailer.balance) + line.tenureCost

/**
 * What the retailer's e-money status says of Instant Plus: a retailer not on it is offered it (the
 * home's opt-in card); one on it has the Instant Plus cash-in type and the home card's details, its
 * onboarding shown until the app marks it seen.
 */
fun Call.instantPlusStatus(): Map<String, Any?> {
    val line = state.instantPlus[retailer.id] ?: return linkedMapOf("showMiteDexOptInCard" to true)
    return linkedMapOf(
        "showMiteDexOptInCard" to false,
        "cashInType" to "instant-plus",
        "miteDexDetails" to linkedMapOf(
            "oldBalance" to retailer.balance,
            "outstandingMsg" to collectionMessage(line),
            "isDispatched" to false,
            "isMiteDexOnboardingViewed" to state.eMoneyAccount(retailer).seenOnboarding.contains("instant_plus"),
            "outstandingAmount" to "%.2f EGP".format(java.util.Locale.US, outstanding(line)),
        ),
    )
}

fun eMoneyCreditRoutes(): List<Route> = listOf(
    Route("GET", "/emoney/api/retailers/v1/instant-plus/opt-in/details") { call ->
        if (call.state.instantPlus.containsKey(call.retailer.id)) throw BadRequest(MITEDEX_ACTIVE, "Instant Plus is already active.", "instant_plus_active")
        call.json(linkedMapOf("currency" to "EGP", "currencySymbol" to "EGP", "maxAmount" to INSTANT_PLUS_LIMIT.toInt(), "minValue" to 500, "instructionVoiceUrl" to null))
    },
    Route("POST", "/emoney/api/retailers/v1/instant-plus/opt-in") { call ->
        if (call.state.instantPlus.containsKey(call.retailer.id)) throw BadRequest(MITEDEX_ACTIVE, "Instant Plus is already active.", "instant_plus_active")
        call.state.instantPlus[call.retailer.id] = InstantPlus(INSTANT_PLUS_LIMIT, collectionOrderIds.incrementAndGet(), "TOMORROW", "MORNING")
        call.json(null)
    },
    Route("GET", "/emoney/api/retailers/v1/instant-plus/balance-details") { call ->
        val line = call.line()
        call.json(
            linkedMapOf(
                "maxLimit" to line.limit, "walletBalance" to call.retailer.balance, "outStandingAmount" to call.outstanding(line),
                "currencySymbol" to "EGP",
                "collection" to linkedMapOf(
                    "collectionOrderId" to line.collectionOrderId, "message" to collectionMessage(line), "minCollectionAmount" to null,
                    "selectedCollectionDate" to line.collectionDateKey, "selectedCollectionOptionDate" to line.collectionOptionKey,
                    "isChangeDateEnabled" to true,
                ),
                "collectionDates" to collectionDates(), "isDelinquent" to false,
            )
        )
    },
    Route("POST", "/emoney/api/retailers/v1/instant-plus/collection-order/change-date") { call ->
        val line = call.line()
        if (call.body.get("collectionOrderId")?.asInt != line.collectionOrderId) throw BadRequest(404, "Collection order not found.", "collection_order_not_found")
        val date = collectionDates().firstOrNull { it["key"] == call.bodyString("collectionDateKey") }
            ?: throw BadRequest(422, "Choose one of the dates offered.", "validation_error")
        line.collectionDateKey = date["key"] as String
        line.collectionOptionKey = call.bodyString("collectionDateOptionKey")
        line.tenureCost = date["tenurePrice"] as Double
        call.json(null)
    },
    Route("GET", "/emoney/api/retailers/v1/instant-plus/outstanding/details") { call ->
        val line = call.state.instantPlus[call.retailer.id]
        call.json(linkedMapOf("outstandingAmount" to (line?.let { call.outstanding(it) } ?: 0.0), "currencySymbol" to "EGP", "isDelinquent" to false))
    },
    Route("PUT", "/emoney/api/retailers/v1/retailers/onboarding/instant-plus-onboarding") { call ->
        call.state.eMoneyAccount(call.retailer).seenOnboarding.add("instant_plus")
        call.json(null)
    },
)
