// Part of the backend stand-in (see BackendStandIn.kt): paying a commerce order from the retailer's
// e-money wallet, the invoice's digital payment method (workflow 3). A retailer with the
// e-money service is offered it beside cash on delivery. The wallet is the retailer's own, named by
// its mobile number; from 1 up to the order's total and the wallet's balance may be paid from it, at
// a fee of 1 % (GET .../fees prices an amount; out of range, a 422 names the range), the rest on
// delivery. The invoice's refresh with the number and amount selects the method; placing the order
// takes amount and fee from the wallet's balance. Also the products of a checked cart that are out
// of stock (the out-of-stock page).
package backend

import java.util.Locale

private const val DIGITAL_WORKFLOW = 3
private const val CREDIT_WORKFLOW = 2
private const val MIN_WALLET_PAYMENT = 1.0

/** What the request chose to pay from the wallet: its number, the amount and the fee on it. */
private class WalletPayment(val number: String, val amount: Double, val fee: Double)

fun checkoutPaymentRoutes(): List<Route> = listOf(
    Route("GET", "/main-system/api/{user-type}/fees") { call ->
        val balance = call.retailer.balance
        val amount = call.query("amount")?.toDoubleOrNull() ?: 0.0
        if (amount < MIN_WALLET_PAYMENT || amount > balance) {
            throw Refused(call.json(linkedMapOf("data" to linkedMapOf("min" to MIN_WALLET_PAYMENT, "max" to balance)), 422))
        }
        call.json(linkedMapOf("fees" to walletFee(amount)))
    },
)

/** The fee of paying [amount] from the wallet: 1 %, to two decimals. */
private fun walletFee(amount: Double) = Math.round(amount) / 100.0

private fun money(value: Double) = "%.2f".format(Locale.US, value)

/** The wallet payment the request names (workflow 3 with its payment details), checked against the wallet and [total]; null for another method. */
private fun walletPayment(call: Call, total: Double): WalletPayment? {
    if (call.body.get("workflow_id")?.takeUnless { it.isJsonNull }?.asInt != DIGITAL_WORKFLOW) return null
    val details = call.body.getAsJsonObject("payment_method_details") ?: return null
    val retailer = call.retailer
    val number = details.get("wallet_number")?.takeUnless { it.isJsonNull }?.asString.orEmpty()
    if ("fintech" !in retailer.services || number != retailer.mobile) throw BadRequest(422, "No wallet of yours has this number.", "invalid_wallet")
    val amount = details.get("amount")?.takeUnless { it.isJsonNull }?.asDouble ?: 0.0
    if (amount < MIN_WALLET_PAYMENT || amount > minOf(total, retailer.balance)) {
        throw BadRequest(422, "Pay from ${money(MIN_WALLET_PAYMENT)} to ${money(minOf(total, retailer.balance))} from your wallet.", "invalid_amount")
    }
    return WalletPayment(number, amount, walletFee(amount))
}

/**
 * The invoice's payment methods for [total]: cash on delivery, the credit line for a retailer with one
 * (enabled while what the line has left covers the order) and the wallet for a retailer with the e-money
 * service, each selected once the request chose it.
 */
fun paymentMethods(call: Call, total: Double): List<Map<String, Any?>> {
    val retailer = call.retailer
    val cash: List<MutableMap<String, Any?>> = cashOnDelivery(total).map { LinkedHashMap<String, Any?>(it) } + creditMethod(call, total)
    if (cash.any { it["workflow_id"] == CREDIT_WORKFLOW && it["is_selected"] == true }) cash.first()["is_selected"] = false
    if ("fintech" !in retailer.services) return cash
    val paid = walletPayment(call, total)
    if (paid != null) cash.first()["is_selected"] = false
    val max = minOf(total, retailer.balance)
    val fee = paid?.fee ?: 0.0
    val onDelivery = Math.round((total - (paid?.amount ?: 0.0)) * 100) / 100.0
    val details = linkedMapOf(
        "suggested_numbers" to listOf(retailer.mobile), "wallet_number_regex" to "^01[0-9]{9}$",
        "min_amount" to MIN_WALLET_PAYMENT, "max_amount" to max, "wallet_error_message" to "Enter the 11-digit number of your wallet.",
        "fees" to paid?.fee, "last_paid_amount" to paid?.amount, "pay_all_amount" to (paid?.amount == max),
        "selected_wallet_number" to paid?.number,
        "payment_breakdown" to if (paid != null && onDelivery > 0) listOf(
            linkedMapOf("title" to "Paid from your wallet", "value" to money(paid.amount + fee)),
            linkedMapOf("title" to "Paid on delivery", "value" to money(onDelivery)),
        ) else null,
    )
    return cash + linkedMapOf(
        "id" to "wallet", "title" to "Pay from wallet", "is_selected" to (paid != null), "workflow_id" to DIGITAL_WORKFLOW,
        "enabled" to true, "error_message" to "", "total_price" to total + fee, "details" to details,
        "invoice" to listOfNotNull(
            paid?.let { linkedMapOf("title" to "Wallet fee", "value" to money(fee), "bold" to false) },
            linkedMapOf("title" to "Total", "value" to money(total + fee), "bold" to true),
        ),
    )
}

/** The credit method (workflow 2) for a retailer with a credit line: what the line has left, the order paid later in one tenure. */
private fun creditMethod(call: Call, total: Double): List<MutableMap<String, Any?>> {
    val line = call.state.creditLines.getAsJsonObject(call.retailer.id.toString()) ?: return emptyList()
    val left = creditLeft(line)
    val minimum = line.get("minCredit").asDouble
    val enabled = total in minimum..left
    val invoice = listOf(linkedMapOf("title" to "Total", "value" to money(total), "bold" to true))
    val tenure = linkedMapOf("tenure_value" to 1, "tenure_title" to line.get("graceDaysMessage").asString, "tenure_amount" to total,
        "tenure_currency" to "EGP", "total_price" to total, "old_total_price" to total, "tenure_price" to 0.0, "is_selected" to true,
        "invoice" to invoice)
    return listOf(linkedMapOf<String, Any?>(
        "id" to "credit", "title" to "Pay with credit", "workflow_id" to CREDIT_WORKFLOW, "enabled" to enabled,
        "is_selected" to (enabled && chosenWorkflow(call) == CREDIT_WORKFLOW), "total_price" to total, "invoice" to invoice,
        "error_message" to if (enabled) "" else "Your credit line has ${money(left)} left, from ${money(minimum)} an order.",
        "details" to linkedMapOf(
            "max_allowed_credit_amount" to money(left), "min_allowed_credit_amount" to money(minimum),
            "show_credit_confirmation_pop_up" to false,
            "pay_later" to linkedMapOf("title" to "Paid later", "amount" to total, "currency" to "EGP", "credit_line_id" to call.retailer.id,
                "credit_initial_amount" to left, "tenures" to listOf(tenure)),
        ),
    ))
}

/** What [line] has left: its limit less the unpaid loans. */
private fun creditLeft(line: com.google.gson.JsonObject): Double = line.get("limit").asDouble -
    line.getAsJsonArray("loans").map { it.asJsonObject }.filter { it.get("status").asString == "UNPAID" }.sumOf { it.get("amount").asDouble }

private fun chosenWorkflow(call: Call): Int? = call.body.get("workflow_id")?.takeUnless { it.isJsonNull }?.asInt

/** The orders paid from the credit line each become an unpaid loan of the line, due after its grace period. */
fun lendForOrders(call: Call, orders: List<Order>) {
    val loans = call.state.creditLines.getAsJsonObject(call.retailer.id.toString())?.getAsJsonArray("loans") ?: return
    val due = java.text.SimpleDateFormat("yyyy-MM-dd", Locale.US).format(java.util.Date(System.currentTimeMillis() + 30 * 86_400_000L))
    orders.forEach { order ->
        loans.add(Call.GSON.toJsonTree(linkedMapOf("orderId" to order.id, "amount" to order.totalPrice, "collectionDate" to due, "status" to "UNPAID")))
    }
}

/**
 * How an order of [total] is paid: from the credit line when the request chose it (refused when the line
 * does not cover it), from the wallet (its amount and fee leave the balance) when the request chose it, else cash.
 */
fun payOrder(call: Call, total: Double): String {
    if (chosenWorkflow(call) == CREDIT_WORKFLOW) {
        if (creditMethod(call, total).singleOrNull()?.get("enabled") != true) throw BadRequest(422, "Your credit line does not cover this order.", "insufficient_credit")
        return "credit"
    }
    val paid = walletPayment(call, total) ?: return "cash"
    val retailer = call.retailer
    if (paid.amount + paid.fee > retailer.balance) throw BadRequest(422, "Your wallet's balance is too low.", "insufficient_balance")
    retailer.balance = Math.round((retailer.balance - paid.amount - paid.fee) * 100) / 100.0
    return "digital_payment"
}

/** The products the request sends that the catalogue has out of stock, as the app's Product, with whether an in-stock product of their category may replace them. */
fun soldOutProducts(call: Call): List<Map<String, Any?>> {
    val catalogue = call.state.data.objects("products")
    fun outOfStock(product: com.google.gson.JsonObject) = product.get("is_out_of_stock")?.asBoolean == true || (product.get("stock")?.asInt ?: 1) <= 0
    val sent = call.body.getAsJsonArray("products")?.mapNotNull { it.asJsonObject.get("id")?.asInt }.orEmpty()
    return catalogue.filter { it.get("id").asInt in sent && outOfStock(it) }.map { product ->
        val unit = product.getAsJsonArray("packing_units").first().asJsonObject
        linkedMapOf(
            "id" to product.get("id").asInt, "name" to product.get("name").asString, "image" to product.get("image")?.asString,
            "packing_unit" to linkedMapOf("id" to unit.get("id").asInt, "name" to unit.get("name").asString,
                "stock" to linkedMapOf("item_price" to unit.get("item_price").asDouble)),
            "hasReplacement" to catalogue.any { it !== product && it.get("category_id") == product.get("category_id") && !outOfStock(it) },
        )
    }
}
