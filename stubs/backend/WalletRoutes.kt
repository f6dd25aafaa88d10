// Part of the backend stand-in (see BackendStandIn.kt): the commerce wallet and the credit
// line. Each retailer's wallet is a ledger (seeded from data/wallet.json): the balance is
// the sum of its transactions, and [recordWalletTransaction] adds what orders and payments move.
// The credit line is a limit less the unpaid loans; its history is the loans taken and repaid.
package backend

import com.google.gson.JsonObject
import java.util.Collections
import java.util.WeakHashMap

private const val WALLET_PAGE_SIZE = 10

class WalletEntry(
    val id: Int,
    val amount: Double,
    val createdAt: String,
    val reasonName: String,
    val salesOrderId: String?,
    val isPelteTia: Boolean,
)

private val ledgers: MutableMap<BackendState, MutableMap<Int, MutableList<WalletEntry>>> =
    Collections.synchronizedMap(WeakHashMap())

/** The wallet ledger of [retailerId], newest first, seeded from the data file on first use. */
fun walletLedger(state: BackendState, retailerId: Int): MutableList<WalletEntry> = synchronized(ledgers) {
    ledgers.getOrPut(state) { HashMap() }.getOrPut(retailerId) {
        val seed = state.data.obj("wallet").getAsJsonObject("wallets").getAsJsonArray(retailerId.toString())
        var id = retailerId * 100
        Collections.synchronizedList(
            seed?.map { it.asJsonObject }?.map { entry ->
                WalletEntry(
                    ++id, entry.get("amount").asDouble, entry.get("createdAt").asString, entry.get("reasonName").asString,
                    entry.get("salesOrderId")?.takeUnless { it.isJsonNull }?.asString, entry.get("isPelteTia").asBoolean,
                )
            }?.sortedByDescending { it.createdAt }?.toMutableList() ?: ArrayList()
        )
    }
}

/** Moves [retailerId]'s wallet by [amount] (negative when paid from it), e.g. for an order. */
fun recordWalletTransaction(state: BackendState, retailerId: Int, amount: Double, reason: String, orderId: String?, createdAt: String) {
    val ledger = walletLedger(state, retailerId)
    val id = (ledger.maxOfOrNull { it.id } ?: retailerId * 100) + 1
    ledger.add(0, WalletEntry(id, amount, createdAt, reason, orderId, false))
}

private fun walletJson(entry: WalletEntry) = linkedMapOf(
    "id" to entry.id, "amount" to entry.amount, "createdAt" to entry.createdAt, "reasonName" to entry.reasonName,
    "salesOrderId" to entry.salesOrderId, "isPelteTia" to entry.isPelteTia,
)

private fun creditLine(call: Call): JsonObject? =
    call.state.creditLines.getAsJsonObject(call.retailer.id.toString())

fun walletRoutes(): List<Route> = listOf(
    // the balance is what the ledger holds.
    Route("GET", "/commerce/api/{user-type}/v1/retailers/current/wallet") { call ->
        call.json(mapOf("balance" to walletLedger(call.state, call.retailer.id).sumOf { it.amount }))
    },
    // Pages of 10 (the app's page size), newest first; X-Total-Count tells the app how many pages there are.
    Route("GET", "/commerce/api/{user-type}/v1/retailers/current/wallet/transactions") { call ->
        val ledger = walletLedger(call.state, call.retailer.id).toList()
        val page = (call.query("page")?.toIntOrNull() ?: 1).coerceAtLeast(1)
        val items = ledger.drop((page - 1) * WALLET_PAGE_SIZE).take(WALLET_PAGE_SIZE)
        call.json(items.map(::walletJson)).setHeader("X-Total-Count", ledger.size)
    },
    Route("GET", "/commerce/api/{user-type}/v1/retailers/current/wallet/transactions/{id}") { call ->
        val id = call.path("id").toIntOrNull()
        val entry = walletLedger(call.state, call.retailer.id).firstOrNull { it.id == id }
            ?: throw BadRequest(404, "Transaction not found.", "not_found")
        call.json(walletJson(entry))
    },
    Route("GET", "/offers/api/{user_type}/v1/retailers/current/cash-bonus-announcement") { call ->
        val bonus = call.state.data.obj("wallet").getAsJsonObject("cashBonus").getAsJsonObject(call.retailer.id.toString())
        call.json(bonus ?: mapOf("amount" to null, "deductionDate" to null))
    },
    // the credit line, its due payments grouped by status, and its history.
    Route("GET", "/main-system/api/{user-type}/credit/balance") { call ->
        val line = creditLine(call) ?: return@Route call.envelope(mapOf("credit_status" to "NOT_ELIGIBLE"))
        val loans = line.getAsJsonArray("loans").map { it.asJsonObject }
        val used = loans.filter { it.get("status").asString != "PAID" }.sumOf { it.get("amount").asDouble }
        val groups = loans.groupBy { it.get("status").asString.lowercase() }.mapValues { (status, group) ->
            mapOf("message" to status, "data" to group.map { loan ->
                mapOf("id" to loan.get("orderId").asInt, "order_id" to loan.get("orderId").asInt,
                    "collection_date" to loan.get("collectionDate").asString, "status" to loan.get("status").asString,
                    "due_amount" to loan.get("amount").asDouble)
            })
        }
        call.envelope(linkedMapOf(
            "credit_status" to line.get("status").asString, "had_loans" to loans.isNotEmpty(),
            "available_credit_balance" to line.get("limit").asDouble - used,
            "max_credit_value" to line.get("limit").asDouble, "min_credit_value" to line.get("minCredit").asDouble,
            "grace_days_message" to line.get("graceDaysMessage").asString, "interest_message" to line.get("interestMessage").asString,
            "loans" to groups,
        ))
    },
    Route("GET", "/main-system/api/{user-type}/credit/transactions-history") { call ->
        val loans = creditLine(call)?.getAsJsonArray("loans")?.map { it.asJsonObject } ?: emptyList()
        val history = loans.flatMap { loan ->
            val taken = mapOf("order_id" to loan.get("orderId").asInt, "amount" to -loan.get("amount").asDouble,
                "created_at" to loan.get("collectionDate").asString + " 00:00:00", "type" to "LOAN")
            if (loan.get("status").asString == "PAID") listOf(taken, taken + ("amount" to loan.get("amount").asDouble) + ("type" to "REPAYMENT"))
            else listOf(taken)
        }
        val page = (call.query("page")?.toIntOrNull() ?: 1).coerceAtLeast(1)
        call.json(history.drop((page - 1) * WALLET_PAGE_SIZE).take(WALLET_PAGE_SIZE)).setHeader("X-Total-Count", history.size)
    },
    // the pay-by-credit onboarding, once seen (is_active false), is not offered again.
    Route("PUT", "/commerce/api/{user-type}/v1/retailers/current/credit-configs") { call ->
        if (call.body.get("is_active")?.asBoolean == false) call.retailer.seenOnboarding.add(CREDIT_SWITCH_ONBOARDING)
        call.envelope(mapOf("show_onboarding" to (CREDIT_SWITCH_ONBOARDING !in call.retailer.seenOnboarding)))
    },
)

/** The onboarding hint the pay-by-credit screen marks as seen. */
const val CREDIT_SWITCH_ONBOARDING = "credit_switch"
