// Part of the backend stand-in (see BackendStandIn.kt): the e-money aggregate (daily sales) report
// and its print, computed from the payments the retailer confirmed (EMoneyAccount.payments),
// and the retailer's receipt printers: a printer added is kept with its id, a failure
// reported for it is recorded.
package backend

import java.time.LocalDate
import java.util.Locale
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** A receipt printer the retailer added; [failures] counts the connection failures reported. */
class SavedPrinter(val id: Int, val retailerId: Int, val macAddress: String, val name: String?, val serialNumber: String?, val printerType: String?) {
    var failures = 0
}

private val printerBooks = Collections.synchronizedMap(WeakHashMap<BackendState, MutableMap<Int, SavedPrinter>>())
private val printerIds = AtomicInteger(300)

/** The printers added on this server, by id. */
val BackendState.printers: MutableMap<Int, SavedPrinter> get() = printerBooks.getOrPut(this) { ConcurrentHashMap() }

/** The report's lines: per service of the payments made in [period] (only [serviceIds] when given), count and total. */
private fun aggregate(call: Call, serviceIds: List<Int>, period: Pair<LocalDate, LocalDate>?): List<Map<String, Any?>> {
    val schemes = call.state.data.objects("emoney_schemes").associateBy { it.get("id").asInt }
    val services = call.state.data.objects("services").associateBy { it.get("id").asInt }
    return call.state.eMoneyAccount(call.retailer).payments.values
        .filter { inPeriod(it.at.toLocalDate(), period) }
        .groupBy { schemes[it.schemeId]?.get("serviceId")?.asInt ?: 0 }
        .filterKeys { serviceIds.isEmpty() || it in serviceIds }
        .toSortedMap()
        .map { (serviceId, payments) ->
            val service = services[serviceId]
            linkedMapOf(
                "title" to (service?.get("name")?.asString ?: "Service $serviceId"),
                "image" to service?.get("logoUrl")?.asString,
                "total" to "%.2f".format(Locale.US, payments.sumOf { it.amount }),
                "type" to serviceId.toString(),
                "details" to listOf(
                    linkedMapOf("title" to "Transactions", "amount" to payments.size.toString()),
                ),
            )
        }
}

private fun Call.serviceIds(): List<Int> = body.getAsJsonArray("serviceIds")?.map { it.asInt } ?: emptyList()

/** The periods a report or history can be filtered by (the filtration pages' dates). */
private val DATE_FILTERS = listOf(
    linkedMapOf("id" to 1, "displayName" to "Today", "type" to "TODAY"),
    linkedMapOf("id" to 2, "displayName" to "Last 7 days", "type" to "LAST_7_DAYS"),
    linkedMapOf("id" to 3, "displayName" to "This month", "type" to "THIS_MONTH"),
    // A day or a range the retailer picks on the calendar (sent back as customDateDuration).
    linkedMapOf("id" to 4, "displayName" to "Specific day", "type" to "SPECIFIC_DAY"),
    linkedMapOf("id" to 5, "displayName" to "Date range", "type" to "DATE_RANGE"),
)

fun eMoneyReportRoutes(): List<Route> = listOf(
    Route("GET", "/emoney/api/retailers/v1/filtration-pages/{filter_type}/dates") { call -> call.json(DATE_FILTERS) },
    // The report's service filter: the categories of the services the retailer has paid for.
    Route("GET", "/emoney/api/retailers/v1/aggregate-reports/filters/service-categories") { call ->
        val schemes = call.state.data.objects("emoney_schemes").associateBy { it.get("id").asInt }
        val paid = call.state.eMoneyAccount(call.retailer).payments.values.mapNotNull { schemes[it.schemeId]?.get("serviceId")?.asInt }.toSet()
        call.json(call.state.data.objects("services").filter { it.get("id").asInt in paid }
            .groupBy { it.get("category").asString }.entries.mapIndexed { index, (category, services) ->
                linkedMapOf("id" to index + 1, "arabicName" to category, "services" to services)
            })
    },
    Route("POST", "/emoney/api/retailers/v1/aggregate-reports") { call ->
        // The asked period goes back with the report (its first and last day), so its print covers the same days;
        // with none asked, the report is the day's.
        val period = period(call.body.getAsJsonObject("date")) ?: LocalDate.now().let { it to it }
        val items = aggregate(call, call.serviceIds(), period)
        call.json(linkedMapOf("aggregateReportItems" to items, "serviceIds" to call.serviceIds(), "dateFrom" to period.first.toString(), "dateTo" to period.second.toString()))
    },
    Route("POST", "/emoney/api/retailers/v1/aggregate-reports/print") { call ->
        // The printed page: the report's days, then one line per service of the report shown,
        // with its total, drawn as the receipt image.
        val report = call.body.getAsJsonObject("aggregateReport")
        val shown = report?.getAsJsonArray("serviceIds")?.map { it.asInt } ?: emptyList()
        fun day(key: String) = report?.get(key)?.takeIf { !it.isJsonNull }?.asString?.let { LocalDate.parse(it) }
        val period = (day("dateFrom") ?: LocalDate.now()) to (day("dateTo") ?: LocalDate.now())
        val (from, to) = period
        val lines = listOf("Daily report", if (from == to) "$from" else if (to == LocalDate.MAX) "From $from" else "$from - $to") +
            aggregate(call, shown, period).map { "${it["title"]}: ${it["total"]}" }
        call.json(
            linkedMapOf(
                "imageData" to receiptImage(lines),
                "isAutomatic" to false,
            )
        )
    },
    Route("PUT", "/emoney/api/retailers/v1/retailers/onboarding/aggregate-reports-onboarding") { call ->
        call.state.eMoneyAccount(call.retailer).seenOnboarding.add("aggregate_reports")
        call.json(null)
    },
    Route("POST", "/emoney/api/retailers/v1/retailers/printers") { call ->
        val mac = call.bodyString("macAddress")
        if (mac.isNullOrBlank()) throw BadRequest(422, "The printer's address is missing.", "validation_error")
        val retailerId = call.retailer.id
        // Adding the same printer again gives the one already kept.
        val printer = call.state.printers.values.firstOrNull { it.retailerId == retailerId && it.macAddress == mac }
            ?: SavedPrinter(
                printerIds.incrementAndGet(), retailerId, mac, call.bodyString("name"),
                call.bodyString("serialNumber"), call.bodyString("printerType"),
            ).also { call.state.printers[it.id] = it }
        call.json(
            linkedMapOf(
                "id" to printer.id, "status" to "active", "pin" to call.bodyString("pin"),
                "serialNumber" to printer.serialNumber, "macAddress" to printer.macAddress,
                "name" to printer.name, "printerType" to printer.printerType,
            ),
            201,
        )
    },
    Route("POST", "/emoney/api/retailers/v1/retailers/printers/{printerId}/failure") { call ->
        val printer = call.state.printers[call.path("printerId").toIntOrNull()]
            ?.takeIf { it.retailerId == call.retailer.id }
            ?: throw BadRequest(404, "Printer not found.", "printer_not_found")
        printer.failures++
        call.json(null)
    },
)
