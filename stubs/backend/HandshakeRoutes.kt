// Part of the backend stand-in (see BackendStandIn.kt): moving a placed cash order to the
// retailer's credit line. A pending cash order of the retailer can move when what is left
// of its credit line (the limit less the unpaid loans, data/wallet.json) covers the order; confirming
// makes the order a credit order and the line gets an unpaid loan of the order's total.
package backend

import com.google.gson.JsonObject

/** The retailer's pending cash order [shipmentId], or a refusal. */
private fun cashOrder(call: Call, shipmentId: String?): Order =
    call.state.ordersOf(call.retailer).firstOrNull { it.id == shipmentId?.toIntOrNull() && it.status == "pending" && it.paymentMethod == "cash" }
        ?: throw BadRequest(422, "This order can no longer move to credit.", "cannot_change_to_credit")

/** The retailer's credit line when what is left of it covers [amount], or a refusal. */
private fun coveringLine(call: Call, amount: Double): JsonObject {
    val line = call.state.creditLines.getAsJsonObject(call.retailer.id.toString())
    val unpaid = line?.getAsJsonArray("loans")?.map { it.asJsonObject }.orEmpty()
        .filter { it.get("status").asString == "UNPAID" }.sumOf { it.get("amount").asDouble }
    if (line == null || line.get("limit").asDouble - unpaid < amount) {
        throw BadRequest(422, "Your credit line does not cover this order.", "insufficient_credit")
    }
    return line
}

fun handshakeRoutes(): List<Route> = listOf(
    Route("GET", "/main-system/api/{user-type}/credit/handshake/credit-details") { call ->
        val order = cashOrder(call, call.query("shipment_id"))
        coveringLine(call, order.totalPrice)
        val amount = "%.2f".format(java.util.Locale.ROOT, order.totalPrice)
        call.envelope(linkedMapOf(
            "pay_later" to linkedMapOf("credit_line_id" to call.retailer.id, "credit_initial_amount" to order.totalPrice,
                "amount" to amount, "currency" to "EGP", "credit_title" to "Pay later from your credit line",
                // One tenure: the whole total, due in 30 days at no interest.
                "tenures" to listOf(linkedMapOf("tenure_value" to 30, "tenure_title" to "30 days", "tenure_amount" to order.totalPrice,
                    "tenure_currency" to "EGP", "tenure_price" to 0.0, "is_selected" to true))),
            "pay_on_delivery" to linkedMapOf("amount" to amount, "currency" to "EGP", "cash_title" to "Pay on delivery",
                "message" to "Your order is now paid from your credit line"),
            "is_first_credit_shipment" to call.state.ordersOf(call.retailer).none { it.paymentMethod == "credit" },
        ))
    },
    Route("POST", "/main-system/api/{user-type}/credit/handshake/confirm") { call ->
        val order = cashOrder(call, call.bodyString("shipment_id"))
        val line = coveringLine(call, order.totalPrice)
        order.paymentMethod = "credit"
        line.getAsJsonArray("loans").add(Call.GSON.toJsonTree(linkedMapOf(
            "orderId" to order.id, "amount" to order.totalPrice, "collectionDate" to "", "status" to "UNPAID")))
        call.envelope(null)
    },
    Route("POST", "/main-system/api/{user-type}/credit/handshake/continue-cash") { call ->
        cashOrder(call, call.bodyString("shipment_id"))
        call.envelope(null)
    },
)
