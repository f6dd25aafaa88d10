// Part of the backend stand-in (see BackendStandIn.kt): e-money cash-in by collection (job 69).
// A review prices the amount for each collection date the server offers and hands out a nonce;
// a confirmation with that nonce books the collection, pending until the agent collects the cash
// (collect() then raises the balance by the amount). The e-money API answers bare objects.
package backend

import java.time.LocalDate
import java.util.Collections
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/** The collection fee, in percent of the amount. */
const val COLLECTION_FEE_PERCENT = 1.0

/** A cash-in: [amount] booked for collection on [date]; [collected] once the agent took the cash. */
class CashIn(val id: Long, val retailerId: Int, val amount: Int, val fee: Double, val date: String) {
    var collected = false
}

/** What the cash-in server keeps: the review nonces it handed out (nonce to amount) and the cash-ins. */
class CashInLedger {
    val nonces: MutableMap<String, Int> = ConcurrentHashMap()
    val cashIns: MutableList<CashIn> = Collections.synchronizedList(ArrayList())
}

private val ledgers = Collections.synchronizedMap(WeakHashMap<BackendState, CashInLedger>())
private val cashInIds = AtomicLong(70_000)

val BackendState.cashIns: CashInLedger get() = ledgers.getOrPut(this) { CashInLedger() }

/** The agent collects a booked cash-in: the retailer's balance rises by its amount. */
fun BackendState.collect(cashIn: CashIn, retailer: Retailer) {
    if (cashIn.collected) return
    cashIn.collected = true
    retailer.balance += cashIn.amount
}

private fun collectionFee(amount: Int): Double = Math.round(amount * COLLECTION_FEE_PERCENT) / 100.0

/** The next three days the agent collects on, each with its cost and review lines for [amount]. */
private fun collectionDates(amount: Int): List<Map<String, Any?>> {
    val fee = collectionFee(amount)
    return (1..3L).map { days ->
        val date = LocalDate.now().plusDays(days).toString()
        linkedMapOf(
            "key" to date,
            "displayName" to date,
            "options" to null,
            "onboardingMessage" to null,
            "tenurePrice" to null,
            "cost" to fee,
            "reviewData" to listOf(
                linkedMapOf("title" to "Amount", "value" to amount.toString(), "type" to "amount"),
                linkedMapOf("title" to "Fees", "value" to fee.toString(), "type" to "fees"),
                linkedMapOf("title" to "Total", "value" to (amount + fee).toString(), "type" to "total"),
            ),
        )
    }
}

/** Refuses an amount outside the collection method's range with the e-money error (459) the app reads. */
private fun checkCollectionAmount(call: Call, amount: Int?) {
    val method = call.state.data.obj("settings").getAsJsonObject("cashInMethods").getAsJsonObject("cashInWithCollection")
    val min = method.get("minAmount").asInt
    val max = method.get("maxAmount").asInt
    if (amount == null || amount < min || amount > max) {
        throw EMoneyError("The amount must be between $min and $max.", "amount_out_of_range")
    }
}

/** An e-money error answered as GeneralEMoneyErrorResponse with status 459. */
class EMoneyError(message: String, val code: String) : Exception(message)

private fun Call.eMoneyError(e: EMoneyError) = json(
    linkedMapOf("message" to e.message, "details" to e.message, "actions" to emptyList<Any>(), "code" to e.code),
    459,
)

private fun cashInRoute(method: String, path: String, handler: (Call) -> okhttp3.mockwebserver.MockResponse) =
    Route(method, path) { call -> try { handler(call) } catch (e: EMoneyError) { call.eMoneyError(e) } }

fun eMoneyCashInRoutes(): List<Route> = listOf(
    cashInRoute("GET", "/emoney/api/retailers/v1/cash-ins/review-request/cost") { call ->
        val amount = call.query("amount")?.toIntOrNull()
        checkCollectionAmount(call, amount)
        val nonce = UUID.randomUUID().toString()
        call.state.cashIns.nonces[nonce] = amount!!
        call.json(
            linkedMapOf(
                "cashInMode" to "DEFERRED",
                "availableCollectionDates" to collectionDates(amount),
                "cashInRequestNonce" to nonce,
            )
        )
    },
    cashInRoute("GET", "/emoney/api/retailers/v2/cash-ins/collection-dates") { call ->
        val amount = call.query("amount")?.toIntOrNull()
        checkCollectionAmount(call, amount)
        call.json(linkedMapOf("collectionDates" to collectionDates(amount!!)))
    },
    cashInRoute("PUT", "/emoney/api/retailers/v1/cash-ins/confirm-request") { call ->
        val amount = call.body.get("amount")?.asInt
        val nonce = call.bodyString("cashInRequestNonce").orEmpty()
        val date = call.bodyString("availableCollectionDateKey")
        // Only a reviewed amount is booked, once: the nonce is spent by its confirmation.
        val reviewed = call.state.cashIns.nonces.remove(nonce)
        if (reviewed == null || reviewed != amount) {
            throw BadRequest(422, "Review the amount again before confirming.", "invalid_nonce")
        }
        if (date == null || collectionDates(amount).none { it["key"] == date }) {
            throw BadRequest(422, "Choose one of the collection dates offered.", "invalid_collection_date")
        }
        val cashIn = CashIn(cashInIds.incrementAndGet(), call.retailer.id, amount, collectionFee(amount), date)
        call.state.cashIns.cashIns.add(cashIn)
        call.json(
            linkedMapOf(
                "message" to "The agent collects ${cashIn.amount} on ${cashIn.date}.",
                "balance" to call.retailer.balance.toString(),
                "date" to cashIn.date,
                "time" to "",
                "status" to 200,
                "id" to cashIn.id,
            )
        )
    },
)
