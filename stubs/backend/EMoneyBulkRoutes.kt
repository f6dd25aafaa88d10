// Part of the backend stand-in (see BackendStandIn.kt): bulk vouchers. A confirmation
// asking for several fixed-price vouchers pays each as its own transaction, kept under one bulk
// id; the bulk's status lists them, and each receipt prints through the payments' print route.
package backend

import com.google.gson.JsonObject
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

private val bulkBooks = Collections.synchronizedMap(WeakHashMap<BackendState, MutableMap<Long, List<EMoneyPayment>>>())
private val bulkIds = AtomicLong(8_000)
private val bulkPaymentIds = AtomicLong(90_000)

/** The bulks confirmed on this server: bulk id to its payments. */
private val BackendState.bulks: MutableMap<Long, List<EMoneyPayment>> get() = bulkBooks.getOrPut(this) { ConcurrentHashMap() }

/** A bulk's details (TransactionDetailsResponse with its "bulk" data). */
private fun bulkDetails(bulkId: Long, scheme: String, payments: List<EMoneyPayment>) = linkedMapOf(
    "message" to "Paid", "status" to "success", "bulkTransactionId" to bulkId, "dalreRoName" to scheme,
    "totalAmount" to payments.sumOf { it.amount }.toString(), "currency" to "EGP",
    "bulk" to linkedMapOf(
        "successCount" to payments.size, "requestedCount" to payments.size,
        "transactions" to payments.map {
            linkedMapOf("id" to it.id, "referenceNumber" to "REF-${it.id}", "status" to "success", "statusColor" to null, "statusMsg" to "Paid", "printingRemainingCount" to PRINT_LIMIT - (receiptsPrinted[it.id] ?: 0))
        },
    ),
)

/** Pays [count] vouchers of a fixed-price [scheme] from the balance, once per confirmation uuid. */
fun confirmBulk(call: Call, scheme: JsonObject, count: Int): okhttp3.mockwebserver.MockResponse {
    val price = scheme.get("minValue").asDouble
    if (scheme.get("isEnableBulk")?.asBoolean != true || price != scheme.get("maxValue").asDouble) {
        throw BadRequest(422, "This service cannot be bought in bulk.", "bulk_not_allowed")
    }
    if (count > (scheme.get("maxBulkPrinting")?.asInt ?: 5)) throw BadRequest(422, "Too many vouchers in one bulk.", "bulk_limit")
    val retailer = call.retailer
    val account = call.state.eMoneyAccount(retailer)
    val uuid = call.path("uuid")
    val (bulkId, payments) = synchronized(account) {
        call.state.bulks.entries.firstOrNull { (_, list) -> account.payments["$uuid#0"] === list.first() }?.toPair() ?: run {
            if (price * count > retailer.balance) throw BadRequest(422, "Your balance is too low for this payment.", "insufficient_balance")
            val list = (0 until count).map { index ->
                retailer.balance -= price
                EMoneyPayment(bulkPaymentIds.incrementAndGet(), scheme.get("id").asInt, price, retailer.balance)
                    .also { account.payments["$uuid#$index"] = it }
            }
            bulkIds.incrementAndGet().also { call.state.bulks[it] = list } to list
        }
    }
    return call.json(bulkDetails(bulkId, scheme.get("arabicName").asString, payments).apply { put("status", "pending") })
}

fun eMoneyBulkRoutes(): List<Route> = listOf(
    Route("GET", "/emoney/api/retailers/v2/transactions/bulk-transactions/{bulkId}") { call ->
        val bulkId = call.path("bulkId").toLongOrNull()
        val payments = call.state.bulks[bulkId]?.takeIf { list -> list.all { it in call.state.eMoneyAccount(call.retailer).payments.values } }
            ?: throw BadRequest(404, "Bulk not found.", "bulk_not_found")
        val scheme = call.state.data.objects("emoney_schemes").firstOrNull { it.get("id").asInt == payments.first().schemeId }
        call.json(bulkDetails(bulkId!!, scheme?.get("arabicName")?.asString.orEmpty(), payments))
    },
)
