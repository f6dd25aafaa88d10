// Part of the backend stand-in (see BackendStandIn.kt): e-money cash-in.
// Collection (69): a review prices the amount for each collection date the server offers and hands
// out a nonce; a confirmation with that nonce books the collection, pending until the agent collects
// the cash (collect() then raises the balance by the amount).
// Payment methods (70-73: own digital wallet, card, payment token): an initiated operation starts
// pending; it is paid where the method pays (the wallet app approves, the card is charged on the
// checkout page, the token is paid at the cash network: pay()), and the status polling then sees it
// finished, the balance risen by its amount once. A bank transfer (71) is reviewed with a pre-signed
// URL for the receipt photo; submitted with the uploaded photo, it stays under review (pending).
// The e-money API answers bare objects.
package backend

import java.time.LocalDate
import java.time.LocalDateTime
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
    val operations: MutableList<CashInOperation> = Collections.synchronizedList(ArrayList())
    /** Receipt photos by the identifier of their pre-signed URL: size in bytes (0 until uploaded). */
    val receipts: MutableMap<String, Int> = ConcurrentHashMap()
    /** The digital wallet numbers each retailer topped up from (by retailer id). */
    val wallets: MutableMap<Int, MutableList<String>> = ConcurrentHashMap()
    /** The collection flow version ("V1.1", "V1.2") a retailer is on (by retailer id); V1.0 when absent. */
    val collectionVersions: MutableMap<Int, String> = ConcurrentHashMap()
    /** The v2 confirmations' nonces (the app's request ids) and the cash-in each booked. */
    val confirmed: MutableMap<String, CashIn> = ConcurrentHashMap()
}

/**
 * The collection method of the eligibility answer ([collection]) for a retailer on the revamped
 * flow: its version, and tomorrow as the default collection date.
 */
fun BackendState.collectionFlow(collection: com.google.gson.JsonObject, retailer: Retailer) {
    val version = cashIns.collectionVersions[retailer.id] ?: return
    collection.addProperty("cashInVersion", version)
    val date = collectionDates(collection.get("minAmount").asInt).first()
    collection.add("defaultCollectionDate", Call.GSON.toJsonTree(linkedMapOf("key" to date["key"], "displayName" to date["displayName"])))
}

/**
 * A cash-in through payment [method] (its payment_method path value): [amount] from [reference]
 * (the wallet number, or the token the cash network is paid with). [status] is the app's
 * DWCashInPollingStatus value.
 */
class CashInOperation(
    val id: Long, val retailerId: Int, val method: String, val amount: Int, val reference: String, val expiry: LocalDateTime,
) {
    @Volatile var status = "PENDING"
}

/** Pays [operation] where its method pays: it succeeds and the retailer's balance rises by its amount, once. */
fun BackendState.pay(operation: CashInOperation, retailer: Retailer) {
    synchronized(operation) {
        if (operation.status != "PENDING" && operation.status != "ACTIVE") return
        operation.status = "SUCCEED"
        retailer.balance += operation.amount
    }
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
    checkRange(amount, method.get("minAmount").asInt, method.get("maxAmount").asInt)
}

/** Refuses an amount outside [min]..[max] with the e-money error (459) the app reads; the amount otherwise. */
private fun checkRange(amount: Int?, min: Int, max: Int): Int {
    if (amount == null || amount < min || amount > max) throw EMoneyError("The amount must be between $min and $max.", "amount_out_of_range")
    return amount
}

/** An e-money error, answered as GeneralEMoneyErrorResponse with status 459. */
private fun EMoneyError(message: String, code: String) = Refused(
    okhttp3.mockwebserver.MockResponse().setResponseCode(459)
        .setHeader("Content-Type", "application/json; charset=utf-8")
        .setBody(Call.GSON.toJson(linkedMapOf("message" to message, "details" to message, "actions" to emptyList<Any>(), "code" to code)))
)

fun eMoneyCashInRoutes(): List<Route> = listOf(
    Route("GET", "/emoney/api/retailers/v1/cash-ins/review-request/cost") { call ->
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
    Route("GET", "/emoney/api/retailers/v2/cash-ins/collection-dates") { call ->
        val amount = call.query("amount")?.toIntOrNull()
        checkCollectionAmount(call, amount)
        call.json(linkedMapOf("collectionDates" to collectionDates(amount!!)))
    },
    Route("PUT", "/emoney/api/retailers/v1/cash-ins/confirm-request") { call ->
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
                "message" to "The agent collects ${cashIn.amount} with a fee of ${cashIn.fee} on ${cashIn.date}.",
                "balance" to call.retailer.balance.toString(),
                "date" to cashIn.date,
                "time" to "",
                "status" to 200,
                "id" to cashIn.id,
            )
        )
    },
    // The revamped collection (V1.1, V1.2): the amount priced for the chosen date, then booked once
    // for the app's request id, answered with the final page.
    Route("PUT", "/emoney/api/retailers/v2/cash-ins/review-request/cost") { call ->
        val amount = call.body.get("amount")?.asInt
        checkCollectionAmount(call, amount)
        val fee = collectionFee(amount!!)
        call.json(
            linkedMapOf(
                "totalAmount" to amount + fee,
                "currency" to "EGP",
                "details" to listOf(
                    linkedMapOf("title" to "Amount", "value" to amount.toString()),
                    linkedMapOf("title" to "Fees", "value" to fee.toString()),
                ),
            )
        )
    },
    Route("PUT", "/emoney/api/retailers/v2/cash-ins/confirm-request") { call ->
        val amount = call.body.get("amount")?.asInt
        checkCollectionAmount(call, amount)
        val nonce = call.bodyString("cashInRequestNonce").orEmpty()
        val date = call.bodyString("availableCollectionDateKey")
        if (date == null || collectionDates(amount!!).none { it["key"] == date }) {
            throw BadRequest(422, "Choose one of the collection dates offered.", "invalid_collection_date")
        }
        val cashIn = call.state.cashIns.confirmed.getOrPut(nonce) {
            CashIn(cashInIds.incrementAndGet(), call.retailer.id, amount, collectionFee(amount), date)
                .also { call.state.cashIns.cashIns.add(it) }
        }
        call.json(
            linkedMapOf(
                "id" to cashIn.id,
                "status" to "PENDING",
                "title" to "The agent collects ${cashIn.amount} on ${cashIn.date}.",
                "cashInMode" to "DEFERRED",
                "cashInAmountDetails" to linkedMapOf("from" to cashIn.amount, "to" to cashIn.amount),
                "collectionDate" to cashIn.date,
                "creationDate" to LocalDate.now().toString(),
                "walletBalance" to null,
                "initialAmount" to cashIn.amount,
                "finalAmount" to cashIn.amount - cashIn.fee,
                "paymentMethod" to "collection",
            )
        )
    },
    // the banks a transfer can be made to (SubPaymentMethodDto).
    Route("GET", "/emoney/api/retailers/v1/bank-transfer-banks") { call ->
        call.json(method(call, "bank-transfer").getAsJsonArray("banks"))
    },
    // The KYC application the retailer has for a vertical (none until something is sent for it).
    Route("GET", "/kyc/api/{user-type}/v1/kyc/status") { call ->
        val started = kycApplications(call.state, call.retailer.id).values.firstOrNull { app ->
            app.get("vertical")?.asString == call.query("vertical") &&
                app.getAsJsonArray("units").any { (it.asJsonObject.getAsJsonArray("answer")?.size() ?: 0) > 0 }
        }
        call.json(linkedMapOf("application" to started?.let { linkedMapOf("id" to it.get("id").asInt, "status" to it.get("status").asString) }))
    },
    Route("GET", "/emoney/api/retailers/v1/retailers/upg-wallets") { call ->
        val numbers = call.state.cashIns.wallets[call.retailer.id].orEmpty()
        call.json(numbers.mapIndexed { i, number -> linkedMapOf("id" to i + 1, "referenceNumber" to number) })
    },
    // a bank transfer's review, with the URL the receipt photo is uploaded to.
    Route("POST", "/emoney/api/retailers/v2/payment-methods/bank-transfer/review-page") { call ->
        val (bank, amount) = checkBankTransfer(call, call.body.get("subPaymentMethodId")?.asInt, call.body.get("amount")?.asInt)
        val receipt = UUID.randomUUID().toString()
        call.state.cashIns.receipts[receipt] = 0
        call.json(
            linkedMapOf(
                "key" to "bank-transfer",
                "reviewedAmount" to amount.toDouble(),
                "calculationDetails" to listOf(linkedMapOf("title" to "Amount", "value" to amount.toString(), "type" to "currency")),
                "transactionMetaData" to listOf(
                    linkedMapOf("title" to "Bank", "value" to bank.get("bankName").asString, "type" to "text"),
                    linkedMapOf("title" to "Account", "value" to bank.get("accountNumber").asString, "type" to "text"),
                ),
                "receiptURL" to "https://${call.header("Host")}/uploads/receipts/$receipt.jpg",
                "urlIdentifier" to receipt,
            )
        )
    },
    // The pre-signed URL is its own grant (no session): only a URL the review handed out takes a photo.
    Route("PUT", "/uploads/receipts/{name}", auth = false) { call ->
        val receipt = call.path("name").removeSuffix(".jpg")
        if (receipt !in call.state.cashIns.receipts) return@Route call.error(403, "The upload URL is not valid.", "invalid_upload_url")
        call.state.cashIns.receipts[receipt] = call.request.bodySize.toInt()
        call.json(null)
    },
    Route("POST", "/emoney/api/retailers/v2/payment-methods/{payment_method}/initiate") { call ->
        val name = call.path("payment_method")
        val settings = method(call, name)
        val min = settings.get("minAmount")?.asInt ?: settings.getAsJsonObject("configurations")?.get("minAmount")?.asInt ?: 1
        val max = settings.get("maxAmount")?.asInt ?: settings.getAsJsonObject("configurations")?.get("maxAmount")?.asInt ?: Int.MAX_VALUE
        val amount = checkRange(call.body.get("amount")?.asInt, min, max)
        val retailer = call.retailer
        val id = cashInIds.incrementAndGet()
        if (name == "bank-transfer") return@Route submitBankTransfer(call, id, amount)
        val wallet = call.bodyString("referenceNumber")
        val reference = when (name) {
            "upg_digital_wallet" -> wallet ?: throw EMoneyError("Enter the wallet number.", "wallet_number_required")
            else -> "%08d".format(java.util.Locale.US, id)
        }
        if (name == "upg_digital_wallet") {
            val numbers = call.state.cashIns.wallets.getOrPut(retailer.id) { Collections.synchronizedList(ArrayList()) }
            if (reference !in numbers) numbers.add(reference)
        }
        val operation = CashInOperation(id, retailer.id, name, amount, reference, LocalDateTime.now().plusMinutes(30))
        call.state.cashIns.operations.add(operation)
        call.json(
            linkedMapOf(
                "requestId" to operation.id,
                "amount" to operation.amount.toDouble(),
                "referenceNumber" to operation.reference,
                "expiryDate" to operation.expiry.toString(),
                "timeoutInSeconds" to 120,
                "walletType" to "wallet",
                "paymentPage" to null,
            )
        )
    },
    // An amount priced for a payment method (its fee, "feePercent" of its settings), checked against its range.
    Route("POST", "/emoney/api/retailers/v2/payment-methods/{payment_method}/review") { call ->
        val settings = method(call, call.path("payment_method"))
        val amount = checkRange(call.body.get("amount")?.asInt, settings.get("minAmount")?.asInt ?: 1, settings.get("maxAmount")?.asInt ?: Int.MAX_VALUE)
        val fee = amount * (settings.get("feePercent")?.asDouble ?: 0.0) / 100
        call.json(
            linkedMapOf(
                "key" to UUID.randomUUID().toString(),
                "reviewedAmount" to amount + fee,
                "calculationDetails" to listOf(
                    linkedMapOf("title" to "Amount", "value" to "$amount", "type" to "text"),
                    linkedMapOf("title" to "Fees", "value" to "$fee", "type" to "text"),
                ),
                "hint" to "You pay ${amount + fee} for $amount added to your balance",
            )
        )
    },
    // A payment method's terms, from its settings.
    Route("GET", "/emoney/api/retailers/v2/payment-methods/{payment_method}/terms-conditions") { call ->
        val terms = method(call, call.path("payment_method")).getAsJsonObject("termsAndConditions")
            ?: throw BadRequest(404, "This payment method has no terms.", "no_terms")
        call.json(terms)
    },
    // A payment method's pending operation (the token still to be paid).
    Route("GET", "/emoney/api/retailers/v2/payment-methods/{payment_method}/active") { call ->
        val operation = call.state.cashIns.operations.lastOrNull {
            it.retailerId == call.retailer.id && it.method == call.path("payment_method") && it.status in setOf("PENDING", "ACTIVE")
        } ?: throw BadRequest(404, "There is no active transaction.", "no_active_transaction")
        call.json(
            linkedMapOf(
                "amount" to operation.amount.toDouble(),
                "referenceNumber" to operation.reference,
                "expiryDate" to operation.expiry.toString(),
                "requestId" to operation.id,
            )
        )
    },
    // The card holder submitted the checkout form: the operation is being paid.
    Route("PUT", "/emoney/api/retailers/v2/payment-methods/{payment_method}/requests/{requestId}/active-transaction") { call ->
        val operation = operation(call)
        if (operation.status == "PENDING") operation.status = "ACTIVE"
        call.json(null)
    },
    Route("GET", "/emoney/api/retailers/v2/payment-methods/{payment_method}/requests/{requestId}/status") { call ->
        pollStatus(call, operation(call))
    },
    Route("GET", "/emoney/api/retailers/v1/retailers/upg-wallets-requests/{requestId}/upg-request-status") { call ->
        pollStatus(call, operation(call))
    },
)

/** The settings of cash-in method [name] (its payment_method path value, or its settings key). */
private fun method(call: Call, name: String): com.google.gson.JsonObject {
    val methods = call.state.data.obj("settings").getAsJsonObject("cashInMethods")
    return methods.entrySet().map { it.value.asJsonObject }.firstOrNull {
        it.get("paymentMethodIdentifier")?.asString == name || it.get("paymentMethod")?.asString == name
    } ?: methods.getAsJsonObject(name) ?: throw BadRequest(404, "Unknown payment method.", "unknown_payment_method")
}

/** The signed-in retailer's operation named by the requestId path segment. */
private fun operation(call: Call): CashInOperation {
    val id = call.path("requestId").toLongOrNull()
    return call.state.cashIns.operations.firstOrNull { it.id == id && it.retailerId == call.retailer.id }
        ?: throw BadRequest(404, "Cash-in request not found.", "request_not_found")
}

/** An operation's status as the app polls it (PollDWCashInOperationResponse); a pending one past its expiry expires. */
private fun pollStatus(call: Call, operation: CashInOperation): okhttp3.mockwebserver.MockResponse {
    synchronized(operation) {
        if (operation.status == "PENDING" && LocalDateTime.now().isAfter(operation.expiry)) operation.status = "EXPIRED"
    }
    val succeeded = operation.status == "SUCCEED"
    return call.json(
        linkedMapOf(
            "status" to operation.status,
            "cashInDetails" to if (succeeded) linkedMapOf(
                "finalAmount" to operation.amount.toDouble(),
                "paymentMethod" to operation.method,
                "cashInMode" to "INSTANT",
                "isSuccess" to true,
                "title" to "${operation.amount} added to your balance",
            ) else null,
            "paidOutstandingAmount" to 0.0,
            "currencySymbol" to "EGP",
        )
    )
}

/** The bank a transfer goes to and its amount, refused outside the bank's limits. */
private fun checkBankTransfer(call: Call, bankId: Int?, amount: Int?): Pair<com.google.gson.JsonObject, Int> {
    val bank = method(call, "bank-transfer").getAsJsonArray("banks").map { it.asJsonObject }
        .firstOrNull { it.get("id").asInt == bankId } ?: throw EMoneyError("Choose one of the banks listed.", "unknown_bank")
    return bank to checkRange(amount, bank.get("minLimit").asInt, bank.get("maxLimit").asInt)
}

/** A submitted bank transfer with its uploaded receipt: under review (pending) until the bank's transfer is seen. */
private fun submitBankTransfer(call: Call, id: Long, amount: Int): okhttp3.mockwebserver.MockResponse {
    val (bank, _) = checkBankTransfer(call, call.body.get("subPaymentMethodId")?.asInt, amount)
    val receipt = call.bodyString("imageUrl")
    if (receipt == null || (call.state.cashIns.receipts[receipt] ?: 0) == 0) {
        throw EMoneyError("Upload a photo of the transfer receipt.", "receipt_required")
    }
    val operation = CashInOperation(id, call.retailer.id, "bank-transfer", amount, receipt, LocalDateTime.now().plusDays(2))
    call.state.cashIns.operations.add(operation)
    return call.json(
        linkedMapOf(
            "id" to id,
            "status" to "PENDING",
            "title" to "Your request is under review",
            "subTitle" to "${bank.get("bankName").asString} transfer of $amount",
            "calculationsDetails" to emptyList<Any>(),
            "paymentMethod" to "bank-transfer",
        )
    )
}
