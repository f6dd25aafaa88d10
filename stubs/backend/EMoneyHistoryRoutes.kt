// Part of the backend stand-in (see BackendStandIn.kt): the e-money transaction history,
// made from the payments the retailer confirmed (EMoneyAccount.payments): filtered by period
// (the filtration pages' dates), service and search key, newest first, grouped by day and paged;
// the summary card totals today's payments and the cash still to collect; a transaction's details.
package backend

import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

private val DISPLAY_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")

/** The first and last day of the period a date filter ([date], a CustomDate) names; null for no period. */
internal fun period(date: JsonObject?): Pair<LocalDate, LocalDate>? {
    date ?: return null
    val today = LocalDate.now()
    date.getAsJsonObject("customDateDuration")?.let { range ->
        val from = range.get("from")?.takeIf { !it.isJsonNull }?.asString?.let { LocalDate.parse(it.take(10)) } ?: LocalDate.MIN
        val to = range.get("to")?.takeIf { !it.isJsonNull }?.asString?.let { LocalDate.parse(it.take(10)) } ?: LocalDate.MAX
        return from to to
    }
    return when (date.get("id")?.asInt) {
        1 -> today to today
        2 -> today.minusDays(6) to today
        3 -> today.withDayOfMonth(1) to today.withDayOfMonth(today.lengthOfMonth())
        else -> null
    }
}

/** Whether [day] falls in [period] (any day when there is none). */
internal fun inPeriod(day: LocalDate, period: Pair<LocalDate, LocalDate>?): Boolean =
    period == null || (!day.isBefore(period.first) && !day.isAfter(period.second))

/** Whether a payment on [day] falls in the period the request's date filter names. */
private fun Call.inPeriod(day: LocalDate): Boolean = inPeriod(day, period(body.getAsJsonObject("date")))

private fun Call.schemes() = state.data.objects("emoney_schemes").associateBy { it.get("id").asInt }

/** A payment as a history row (TransactionHistoryItemInfo). */
private fun Call.row(payment: EMoneyPayment): Map<String, Any?> {
    val scheme = schemes()[payment.schemeId]
    val title = scheme?.get("arabicName")?.asString.orEmpty()
    return linkedMapOf(
        "id" to payment.id, "amount" to payment.amount, "formattedAmount" to "%.2f".format(Locale.US, payment.amount), "currency" to "EGP",
        "title" to title, "transactionType" to "payment", "icon" to scheme?.getAsJsonObject("brand")?.get("logoUrl")?.asString,
        "status" to "success", "statusMsg" to "Paid", "statusColor" to "#2E7D32", "statusBackgroundColor" to "#E8F5E9",
        "createdAt" to payment.at.toString(), "displayDate" to payment.at.format(DISPLAY_DATE),
        "searchReferenceKeys" to listOf(payment.id.toString(), title), "version" to null,
    )
}

private fun Call.payment(id: Long?): EMoneyPayment =
    state.eMoneyAccount(retailer).payments.values.firstOrNull { it.id == id }
        ?: throw BadRequest(404, "Transaction not found.", "transaction_not_found")

fun eMoneyHistoryRoutes(): List<Route> = listOf(
    Route("POST", "/emoney/api/retailers/v2/transactions/history") { call ->
        val serviceIds = call.body.getAsJsonArray("serviceIds")?.map { it.asInt }.orEmpty()
        val key = call.bodyString("searchKey").orEmpty()
        val schemes = call.schemes()
        val rows = call.state.eMoneyAccount(call.retailer).payments.values
            .filter { call.inPeriod(it.at.toLocalDate()) }
            .filter { serviceIds.isEmpty() || schemes[it.schemeId]?.get("serviceId")?.asInt in serviceIds }
            .sortedWith(compareByDescending<EMoneyPayment> { it.at }.thenByDescending { it.id })
            .map { call.row(it) }
            .filter { row -> key.isBlank() || (row["searchReferenceKeys"] as List<*>).any { it.toString().contains(key, true) } }
        val offset = call.query("offset")?.toIntOrNull() ?: 0
        val limit = call.query("limit")?.toIntOrNull() ?: 20
        val page = rows.drop(offset).take(limit)
        call.json(linkedMapOf("data" to page.groupBy { (it["createdAt"] as String).take(10) }.map { (day, list) -> linkedMapOf("date" to day, "transactions" to list) }))
    },
    Route("GET", "/emoney/api/retailers/v1/transactions/summary-card") { call ->
        val today = LocalDate.now()
        val pending = call.state.cashIns.cashIns.filter { it.retailerId == call.retailer.id && !it.collected }.sortedBy { it.date }
        call.json(
            linkedMapOf(
                "totalAmount" to call.state.eMoneyAccount(call.retailer).payments.values.filter { it.at.toLocalDate() == today }.sumOf { it.amount },
                "retailerCut" to 0.0, "outstandingCollectionAmount" to pending.sumOf { it.amount }.toDouble(),
                "upcomingCollectionDate" to pending.firstOrNull()?.date,
            )
        )
    },
    Route("GET", "/emoney/api/retailers/v2/transactions/{transactionId}") { call ->
        val payment = call.payment(call.path("transactionId").toLongOrNull())
        val scheme = call.schemes()[payment.schemeId]
        call.json(
            linkedMapOf(
                "message" to "Paid", "status" to "success", "transactionId" to payment.id,
                "dalreRoName" to scheme?.get("arabicName")?.asString,
                "totalAmount" to "%.2f".format(Locale.US, payment.amount), "currency" to "EGP",
                "transactionData" to listOf(
                    linkedMapOf("title" to "Amount", "value" to payment.amount.toString(), "type" to "currency"),
                    linkedMapOf("title" to "Balance", "value" to payment.balanceAfter.toString(), "type" to "currency"),
                    linkedMapOf("title" to "Date", "value" to payment.at.toString(), "type" to "date"),
                ),
            )
        )
    },
)
