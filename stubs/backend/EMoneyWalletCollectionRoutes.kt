// Part of the backend stand-in (see BackendStandIn.kt): collecting a payment from a customer's
// digital wallet. The amount is checked against the scheme's range; the trial capture
// sends the customer a code by SMS to the wallet's number; the confirmation (the payments' confirm
// route hands it here) must carry that code, for that number and amount, and leaves the payment
// pending; the status poll then settles it, once, into the retailer's balance.
package backend

import com.google.gson.JsonObject
import java.security.SecureRandom
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/** A capture asked of a customer's wallet: the code sent to [mobile] for [amount] of scheme [schemeId]. */
class WalletTrial(val schemeId: Int, val mobile: String, val amount: Int, val code: String)

/** A confirmed collection; [settled] once its amount went into the retailer's balance. */
class WalletCollection(val id: Long, val retailerId: Int, val schemeId: Int, val mobile: String, val amount: Int) {
    var settled = false
}

/** What the wallet server keeps: the last trial per retailer, and the collections by confirmation uuid. */
class WalletLedger {
    val trials: MutableMap<Int, WalletTrial> = ConcurrentHashMap()
    val collections: MutableMap<String, WalletCollection> = ConcurrentHashMap()
}

private val ledgers = Collections.synchronizedMap(WeakHashMap<BackendState, WalletLedger>())
private val collectionIds = AtomicLong(80_000)
private val random = SecureRandom()

val BackendState.walletCollections: WalletLedger get() = ledgers.getOrPut(this) { WalletLedger() }

private fun isWalletScheme(scheme: JsonObject) =
    scheme.get("type")?.asString == "CREDIT" && scheme.getAsJsonObject("workflow")?.get("workflowType")?.asString == "digital_wallets"

private fun walletScheme(call: Call): JsonObject = call.path("dalreRoId").toIntOrNull()
    ?.let { id -> call.state.data.objects("emoney_schemes").firstOrNull { it.get("id").asInt == id } }
    ?.takeIf { isWalletScheme(it) }
    ?: throw BadRequest(404, "Selling scheme not found.", "scheme_not_found")

/** Refuses an amount outside [scheme]'s range as a limits refusal (428) with the range. */
private fun checkRange(call: Call, scheme: JsonObject, amount: Int?) {
    val min = scheme.get("minValue").asInt
    val max = scheme.get("maxValue").asInt
    if (amount == null || amount < min || amount > max) {
        val message = "The amount must be between $min and $max."
        throw Refused(
            call.json(
                linkedMapOf(
                    "success" to false, "code" to "balance_limit", "message" to message, "details" to message,
                    "errorType" to "AMOUNT_OUT_OF_RANGE",
                    "suggestedValues" to listOf(linkedMapOf("key" to "min", "value" to "$min"), linkedMapOf("key" to "max", "value" to "$max")),
                ),
                428,
            )
        )
    }
}

/**
 * The confirmation of a collection from a customer's wallet (a CREDIT scheme of the `digital_wallets` workflow), or null for any
 * other payment: a wrong code is refused (412), a right one leaves the collection pending.
 */
fun walletCollection(call: Call, scheme: JsonObject): okhttp3.mockwebserver.MockResponse? {
    if (!isWalletScheme(scheme)) return null
    val ledger = call.state.walletCollections
    val retailer = call.retailer
    val uuid = call.path("uuid")
    val collection = ledger.collections[uuid] ?: run {
        val trial = ledger.trials[retailer.id]
        val mobile = call.bodyString("mobileReferenceNumber")
        val amount = call.body.get("amount")?.takeIf { !it.isJsonNull }?.asInt
        if (trial == null || trial.schemeId != scheme.get("id").asInt || trial.mobile != mobile || trial.amount != amount ||
            trial.code != call.bodyString("otp")
        ) {
            val message = "The code is not the one sent to the customer."
            return call.json(linkedMapOf("_message" to message, "_details" to message, "message" to message, "code" to "otp_invalid", "actions" to emptyList<Any>()), 412)
        }
        ledger.trials.remove(retailer.id)
        WalletCollection(collectionIds.incrementAndGet(), retailer.id, trial.schemeId, trial.mobile, trial.amount)
            .also { ledger.collections[uuid] = it }
    }
    return call.json(collectionDetails(collection, "pending", "Waiting for the customer's wallet."))
}

private fun collectionDetails(collection: WalletCollection, status: String, message: String) = linkedMapOf(
    "message" to message, "status" to status, "transactionId" to collection.id, "timeoutInSeconds" to 60,
    // The final page's total card: what the collection puts into the retailer's balance.
    "totalAmount" to collection.amount.toDouble().toString(), "currency" to "EGP",
    "transactionData" to listOf(
        linkedMapOf("title" to "Wallet", "value" to collection.mobile, "type" to "text"),
        linkedMapOf("title" to "Amount", "value" to collection.amount.toString(), "type" to "currency"),
    ),
)

fun eMoneyWalletCollectionRoutes(): List<Route> = listOf(
    Route("GET", "/emoney/api/retailers/v1/selling-schemes/{dalreRoId}/amount/review") { call ->
        val scheme = walletScheme(call)
        val amount = call.query("amountToBePaid")?.toIntOrNull()
        checkRange(call, scheme, amount)
        call.json(linkedMapOf("extraData" to listOf(linkedMapOf("key" to "Amount", "value" to amount.toString()))))
    },
    Route("POST", "/emoney/api/retailers/v1/selling-schemes/{dalreRoId}/capture-trial") { call ->
        val scheme = walletScheme(call)
        val amount = call.body.get("amount")?.takeIf { !it.isJsonNull }?.asInt
        checkRange(call, scheme, amount)
        val mobile = call.bodyString("mobileReferenceNumber")
        if (mobile == null || !Regex("01\\d{9}").matches(mobile)) throw BadRequest(422, "Enter the customer's wallet number.", "validation_error")
        val code = (100000 + random.nextInt(900000)).toString()
        call.state.walletCollections.trials[call.retailer.id] = WalletTrial(scheme.get("id").asInt, mobile, amount!!, code)
        call.state.sentSms.add(SentSms(mobile, "Your wallet payment code is $code", code))
        call.json(null)
    },
    Route("GET", "/emoney/api/retailers/v2/transactions/{transactionId}/meeza/status/polling") { call ->
        val retailer = call.retailer
        val id = call.path("transactionId").toLongOrNull()
        val collection = call.state.walletCollections.collections.values.firstOrNull { it.id == id && it.retailerId == retailer.id }
            ?: throw BadRequest(404, "Transaction not found.", "transaction_not_found")
        synchronized(collection) {
            if (!collection.settled) {
                collection.settled = true
                retailer.balance += collection.amount
            }
        }
        call.json(collectionDetails(collection, "success", "The customer's wallet paid."))
    },
)
