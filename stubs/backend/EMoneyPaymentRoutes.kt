// Part of the backend stand-in (see BackendStandIn.kt): e-money payments' receipts and
// the customer-wallet step of a wallet cash-in. A confirmed payment's receipt is drawn as
// an image from what the server kept of it (biller, amount, balance after it); each print or view
// of it counts against PRINT_LIMIT. A wallet transfer confirmed at the shop is then confirmed for
// the customer's wallet, or cancelled, which gives the retailer back what it took (not once confirmed).
package backend

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import javax.imageio.ImageIO

/** Prints (and views) a transaction's receipt allows. */
const val PRINT_LIMIT = 3

/** Receipts printed or viewed, by transaction id. */
internal val receiptsPrinted = ConcurrentHashMap<Long, Int>()

/** Wallet transfers cancelled (their amount given back), and those confirmed for the customer's wallet, by transaction id. */
private val cancelledTransfers: MutableSet<Long> = ConcurrentHashMap.newKeySet()
private val confirmedTransfers: MutableSet<Long> = ConcurrentHashMap.newKeySet()

/** Prepaid card charges whose token the card took, and those whose write failed (their amount given back). */
private val writtenTokens: MutableSet<Long> = ConcurrentHashMap.newKeySet()
private val failedWrites: MutableSet<Long> = ConcurrentHashMap.newKeySet()

fun eMoneyPaymentRoutes(): List<Route> = listOf(
    // A prepaid meter card read on the phone: the scheme's charge terms (its fee as a rate,
    // its least charge); a card read without its id is refused.
    Route("PUT", "/emoney/api/retailers/v1/selling-schemes/{selling_scheme}/electricity-card-enquiry") { call ->
        val id = call.path("selling_scheme").toIntOrNull()
        val scheme = call.state.data.objects("emoney_schemes").firstOrNull { it.get("id").asInt == id }
            ?: throw BadRequest(404, "Selling scheme not found.", "scheme_not_found")
        if (call.bodyString("cardId").isNullOrBlank()) throw BadRequest(422, "The card could not be read.", "card_not_read")
        call.json(
            linkedMapOf(
                "flatFee" to 0.0,
                "variableRate" to (scheme.get("feePercent")?.asDouble ?: 0.0) / 100,
                "minimumChargeValue" to scheme.get("minValue").asDouble,
            )
        )
    },
    // A service's billers: the brands of its selling schemes.
    Route("GET", "/emoney/api/retailers/v2/brands") { call ->
        val serviceId = call.query("serviceId")?.toIntOrNull()
        val subServiceId = call.query("subServiceId")?.toIntOrNull()
        val brands = call.state.data.objects("emoney_schemes").filter { it.get("serviceId").asInt == serviceId }
            .filter { subServiceId == null || it.get("subServiceId")?.asInt == subServiceId }
            .map { it.getAsJsonObject("brand") }.distinctBy { it.get("brandId").asInt }
        call.json(linkedMapOf("brands" to brands, "kycRequirement" to "not_required"))
    },
    // A service's sub-services (data/services.json "subServices"); a scheme names its sub-service.
    Route("GET", "/emoney/api/retailers/v1/services/{serviceId}/subServices") { call ->
        val service = call.state.data.objects("services").firstOrNull { it.get("id").asString == call.path("serviceId") }
            ?: throw BadRequest(404, "Service not found.", "service_not_found")
        call.json(service.getAsJsonArray("subServices") ?: com.google.gson.JsonArray())
    },
    // The bill enquiry: the bill a biller's scheme keeps for the customer reference given.
    Route("PUT", "/emoney/api/retailers/v1/selling-schemes/{dalreRoId}/bill-enquiry") { call -> call.json(billOf(call)) },
    Route("PUT", "/emoney/api/retailers/v1/selling-schemes/{dalreRoId}/business-payments-enquiry") { call -> call.json(billOf(call)) },
    Route("PUT", "/emoney/api/retailers/v2/transactions/{transactionId}/digital-wallet-confirm") { call ->
        val payment = walletTransfer(call)
        if (payment.id in cancelledTransfers) throw BadRequest(422, "This transfer was cancelled.", "transaction_cancelled")
        confirmedTransfers.add(payment.id)
        // A cash-out (paid to the retailer, a negative amount) came from the customer's wallet.
        call.json(transferDetails(payment, "success", if (payment.amount < 0) "The customer's wallet sent the transfer." else "The customer's wallet received the transfer."))
    },
    Route("PUT", "/emoney/api/retailers/v2/transactions/{transactionId}/cancel") { call ->
        val payment = walletTransfer(call)
        if (payment.id in confirmedTransfers) throw BadRequest(422, "The customer's wallet already received this transfer.", "transaction_confirmed")
        if (cancelledTransfers.add(payment.id)) synchronized(call.state.eMoneyAccount(call.retailer)) { call.retailer.balance += payment.amount }
        call.json(transferDetails(payment, "failed", "The transfer was cancelled."))
    },
    // A prepaid card charge's token written to the card, or its write failed: the charge is given back once.
    Route("PUT", "/emoney/api/retailers/v1/transactions/{transactionId}/confirm-writing") { call ->
        val payment = payment(call)
        if (payment.id in failedWrites) throw BadRequest(422, "This charge was given back.", "transaction_cancelled")
        writtenTokens.add(payment.id)
        call.json(null)
    },
    Route("DELETE", "/emoney/api/retailers/v2/transactions/{transactionId}/confirm-writing") { call ->
        val payment = payment(call)
        if (payment.id in writtenTokens) throw BadRequest(422, "The token was written to the card.", "token_written")
        if (failedWrites.add(payment.id)) synchronized(call.state.eMoneyAccount(call.retailer)) { call.retailer.balance += payment.amount }
        call.json(transferDetails(payment, "failed", "The token was not written; the charge was given back."))
    },
    Route("GET", "/emoney/api/retailers/v1/transactions/{transactionId}/print") { call ->
        val payment = payment(call)
        val printed = receiptsPrinted.compute(payment.id) { _, count ->
            val done = count ?: 0
            if (done >= PRINT_LIMIT) throw BadRequest(422, "No prints are left for this transaction.", "printing_limit_reached")
            done + 1
        }!!
        val scheme = call.state.data.objects("emoney_schemes").firstOrNull { it.get("id").asInt == payment.schemeId }
        val lines = listOf(
            "Receipt", scheme?.get("arabicName")?.asString.orEmpty(), "Transaction ${payment.id}",
            "Amount ${payment.amount}", "Balance ${payment.balanceAfter}",
            if (printed == 1) "Original" else "Copy ${printed - 1} of ${PRINT_LIMIT - 1}",
        )
        call.json(linkedMapOf("imageData" to receiptImage(lines)))
    },
)

/** The signed-in retailer's confirmed payment the path names. */
private fun payment(call: Call): EMoneyPayment {
    val id = call.path("transactionId").toLongOrNull()
    return call.state.eMoneyAccount(call.retailer).payments.values.firstOrNull { it.id == id }
        ?: throw BadRequest(404, "Transaction not found.", "transaction_not_found")
}

/** The signed-in retailer's wallet transfer the path names: a payment to a scheme of a "Wallets" service. */
private fun walletTransfer(call: Call): EMoneyPayment {
    val payment = payment(call)
    val serviceId = call.state.data.objects("emoney_schemes").firstOrNull { it.get("id").asInt == payment.schemeId }?.get("serviceId")?.asInt
    if (call.state.data.objects("services").none { it.get("id").asInt == serviceId && it.get("category")?.asString == "Wallets" }) {
        throw BadRequest(422, "This transaction is not a wallet transfer.", "not_wallet_transfer")
    }
    return payment
}

/** A transaction's details (TransactionDetailsResponse) with [status]. */
private fun transferDetails(payment: EMoneyPayment, status: String, message: String) = linkedMapOf(
    "message" to message, "status" to status, "transactionId" to payment.id,
    "transactionData" to listOf(linkedMapOf("title" to "Amount", "value" to Math.abs(payment.amount).toString(), "type" to "currency")),
    "totalAmount" to Math.abs(payment.amount).toString(), "currency" to "EGP",
)

/** The receipt's lines drawn black on white, as a base64 PNG (PrintTransactionResponse.imageData). */
internal fun receiptImage(lines: List<String>): String {
    val image = BufferedImage(384, 24 * lines.size + 16, BufferedImage.TYPE_INT_RGB)
    val g = image.createGraphics()
    g.color = Color.WHITE
    g.fillRect(0, 0, image.width, image.height)
    g.color = Color.BLACK
    lines.forEachIndexed { i, line -> g.drawString(line, 8, 24 * (i + 1)) }
    g.dispose()
    val png = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }
    return Base64.getEncoder().encodeToString(png.toByteArray())
}

/** The bill of the reference a bill enquiry names, as the scheme's "bills" keep it (SelnoRel). */
private fun billOf(call: Call): Map<String, Any> {
    val id = call.path("dalreRoId").toIntOrNull()
    val scheme = call.state.data.objects("emoney_schemes").firstOrNull { it.get("id").asInt == id }
        ?: throw BadRequest(404, "Selling scheme not found.", "scheme_not_found")
    val reference = call.body.get("billReferenceNumber")?.takeIf { !it.isJsonNull }?.asString
        ?: throw BadRequest(422, "Enter the customer number.", "validation_error")
    val bill = scheme.getAsJsonObject("bills")?.getAsJsonObject(reference)
        ?: throw BadRequest(404, "No bill was found for this customer number.", "bill_not_found")
    return linkedMapOf("amount" to bill.get("amount").asBigDecimal, "isDueAmountRequired" to true, "rechargeInputName" to bill.get("name").asString)
}

/** The due amount of the bill a full-bill payment names (billFullReferenceNumber), or null. */
fun dueBillAmount(call: Call, scheme: com.google.gson.JsonObject): Double? {
    val reference = call.body.get("billFullReferenceNumber")?.takeIf { !it.isJsonNull }?.asString ?: return null
    return scheme.getAsJsonObject("bills")?.getAsJsonObject(reference)?.get("amount")?.asDouble
        ?: throw BadRequest(404, "No bill was found for this customer number.", "bill_not_found")
}
