// Part of the backend stand-in (see BackendStandIn.kt): merchant-to-merchant transfers.
// The configuration gives the amount range and the phone pattern; a review checks that the number
// is another registered merchant and that the amount is in range and within the balance (else a 422
// with the field's error and a suggested amount); a transfer confirmed with the review's nonce takes
// amount and fee from the sender once and gives the amount to the recipient. Its details are read
// by either side (cash-out for the sender, cash-in for the recipient), and its receipt is shared.
package backend

import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap

const val M2M_MIN_AMOUNT = 10
const val M2M_MAX_AMOUNT = 5000
const val M2M_PHONE_REGEX = "01\\d{9}"

/** The transfer fee, in percent of the amount. */
const val M2M_FEE_PERCENT = 1.0

/** A confirmed transfer of [amount] (plus [fee], paid by the sender) between two retailers. */
class M2MTransfer(
    val id: Long, val senderId: Int, val recipientId: Int, val recipientMobile: String, val recipientName: String,
    val amount: Int, val fee: Double, val senderBalanceAfter: Double, val recipientBalanceAfter: Double,
)

/** Transfers by the confirmation's nonce (a repeated confirmation transfers once). */
private val transfers = Collections.synchronizedMap(WeakHashMap<BackendState, MutableMap<String, M2MTransfer>>())

val BackendState.m2mTransfers: MutableMap<String, M2MTransfer> get() = transfers.getOrPut(this) { ConcurrentHashMap() }

private fun m2mFee(amount: Int): Double = Math.round(amount * M2M_FEE_PERCENT) / 100.0

/** A refused review (422) in the shape M2MReviewError reads. */
private fun m2mRefused(call: Call, phoneError: String? = null, amountError: String? = null, suggestedAmount: Int? = null) =
    Refused(call.json(linkedMapOf("phoneError" to phoneError, "amountError" to amountError, "suggestedAmount" to suggestedAmount), 422))

/** The recipient and amount of a transfer request, checked as a review checks them. */
private fun checkTransfer(call: Call, phone: String?, amount: Int?): Pair<Retailer, Int> {
    val sender = call.retailer
    val recipient = phone?.let { call.state.retailerByMobile(it) }
    if (phone == null || !Regex(M2M_PHONE_REGEX).matches(phone)) throw m2mRefused(call, phoneError = "Enter a valid mobile number.")
    if (recipient == null || recipient.id == sender.id) throw m2mRefused(call, phoneError = "No other merchant uses this number.")
    if (amount == null || amount < M2M_MIN_AMOUNT || amount > M2M_MAX_AMOUNT) {
        throw m2mRefused(
            call,
            amountError = "The amount must be between $M2M_MIN_AMOUNT and $M2M_MAX_AMOUNT.",
            suggestedAmount = (amount ?: M2M_MIN_AMOUNT).coerceIn(M2M_MIN_AMOUNT, M2M_MAX_AMOUNT),
        )
    }
    if (amount + m2mFee(amount) > sender.balance) {
        // The most the balance covers with its fee, or 0 when it covers no transfer at all.
        val most = (sender.balance / (1 + M2M_FEE_PERCENT / 100)).toInt().coerceAtMost(M2M_MAX_AMOUNT)
        throw m2mRefused(call, amountError = "Your balance is too low for this amount.", suggestedAmount = if (most < M2M_MIN_AMOUNT) 0 else most)
    }
    return recipient to amount
}

private fun line(title: String, value: Any) = linkedMapOf("title" to title, "value" to value.toString(), "type" to "currency")

/** A transfer's details (M2MTransactionDetailsDto) as [side] (cash-out: the sender, cash-in: the recipient) sees it. */
private fun transferDetails(transfer: M2MTransfer, side: String): Map<String, Any?> {
    val sent = side == "cash-out"
    return linkedMapOf(
        "id" to transfer.id, "status" to "SUCCESS",
        "title" to if (sent) "Transfer sent" else "Transfer received",
        "subTitle" to if (sent) "To ${transfer.recipientName} (${transfer.recipientMobile})" else "From a merchant",
        "subIcon" to null,
        "calculationsDetails" to listOfNotNull(
            linkedMapOf("title" to "Amount", "value" to transfer.amount.toString(), "details" to null),
            if (sent) linkedMapOf("title" to "Fees", "value" to transfer.fee.toString(), "details" to null) else null,
        ),
        // The header's amount line.
        "cashInAmountDetails" to linkedMapOf("title" to "${transfer.amount} EGP", "from" to transfer.amount.toString(), "to" to transfer.amount.toString()),
        "paymentMethod" to "m2m",
        "walletBalance" to linkedMapOf(
            "balanceBefore" to null,
            "balanceAfter" to (if (sent) transfer.senderBalanceAfter else transfer.recipientBalanceAfter).toString(),
        ),
    )
}

/** The signed-in retailer's transfer the path names, sent (cash-out) or received (cash-in). */
private fun transfer(call: Call, id: Long?, side: String): M2MTransfer {
    val retailer = call.retailer
    return call.state.m2mTransfers.values.firstOrNull {
        it.id == id && (if (side == "cash-out") it.senderId else it.recipientId) == retailer.id
    } ?: throw BadRequest(404, "Transaction not found.", "transaction_not_found")
}

fun eMoneyTransferRoutes(): List<Route> = listOf(
    Route("GET", "/emoney/api/retailers/v1/m2m-configuration") { call ->
        call.json(
            linkedMapOf(
                "minAmount" to M2M_MIN_AMOUNT, "maxAmount" to M2M_MAX_AMOUNT,
                "phoneNumberRegex" to M2M_PHONE_REGEX, "paymentMethod" to "m2m",
            )
        )
    },
    Route("POST", "/emoney/api/retailers/v2/payment-methods/m2m/review-page") { call ->
        val (recipient, amount) = checkTransfer(call, call.bodyString("phoneNumber"), call.body.get("amount")?.takeIf { !it.isJsonNull }?.asInt)
        val fee = m2mFee(amount)
        call.json(
            linkedMapOf(
                "key" to "m2m", "reviewedAmount" to amount + fee,
                "calculationDetails" to listOf(line("Amount", amount), line("Fees", fee), line("Total", amount + fee)),
                "transactionMetaData" to listOf(
                    linkedMapOf("title" to "Merchant", "value" to recipient.name, "type" to "text"),
                    linkedMapOf("title" to "Mobile", "value" to recipient.mobile, "type" to "text"),
                ),
            )
        )
    },
    Route("POST", "/emoney/api/retailers/v2/payment-methods/m2m/initiate") { call ->
        val nonce = call.bodyString("nonce") ?: throw BadRequest(422, "The transfer has no nonce.", "validation_error")
        val sender = call.retailer
        val account = call.state.eMoneyAccount(sender)
        val transfer = synchronized(account) {
            call.state.m2mTransfers[nonce] ?: run {
                val (recipient, amount) = checkTransfer(call, call.bodyString("referenceNumber"), call.body.get("amount")?.asInt)
                val fee = m2mFee(amount)
                sender.balance -= amount + fee
                recipient.balance += amount
                val id = call.state.m2mTransfers.size + 90_001L
                account.payments[nonce] = EMoneyPayment(id, 0, amount + fee, sender.balance)
                M2MTransfer(id, sender.id, recipient.id, recipient.mobile, recipient.name, amount, fee, sender.balance, recipient.balance)
                    .also { call.state.m2mTransfers[nonce] = it }
            }
        }
        call.json(transferDetails(transfer, "cash-out"))
    },
    Route("GET", "/emoney/api/retailers/v1/cash-transaction/{id}/details") { call ->
        val side = call.query("type") ?: "cash-out"
        call.json(transferDetails(transfer(call, call.path("id").toLongOrNull(), side), side))
    },
    Route("GET", "/emoney/api/retailers/v1/cash-out/{cashOutId}/share") { call ->
        val transfer = transfer(call, call.path("cashOutId").toLongOrNull(), "cash-out")
        call.json(
            linkedMapOf(
                "imageData" to receiptImage(
                    listOf(
                        "Transfer receipt", "Transaction ${transfer.id}", "To ${transfer.recipientName} ${transfer.recipientMobile}",
                        "Amount ${transfer.amount}", "Fees ${transfer.fee}", "Balance ${transfer.senderBalanceAfter}",
                    )
                )
            )
        )
    },
)
