// Part of the backend stand-in (see BackendStandIn.kt): what the e-money settings screen loads
//: the e-money configuration, and the retailer's nearest collection order, the first
// booked cash-in (EMoneyCashInRoutes) the agent has not collected yet.
package backend

/** The retailer's cash-ins still to collect, the nearest first. */
private fun Call.pendingCashIns(): List<CashIn> =
    state.cashIns.cashIns.filter { it.retailerId == retailer.id && !it.collected }.sortedBy { it.date }

/** A cash-in as a collection order (CashInOrderResponse). */
private fun collectionOrder(cashIn: CashIn) = linkedMapOf(
    "id" to cashIn.id, "icon" to null, "title" to "Cash collection", "date" to cashIn.date,
    "amount" to cashIn.amount.toString(), "currency" to "EGP",
)

fun eMoneySettingsRoutes(): List<Route> = listOf(
    Route("GET", "/emoney/api/retailers/v1/retailers/configuration") { call ->
        call.json(
            linkedMapOf(
                "printer" to null,
                "aggregateReportFiltrationDefaults" to linkedMapOf("defaultReportFilterId" to 1, "defaultReportFilterName" to "Today", "retailerActivationAt" to null),
                "instantCashIn" to linkedMapOf("value" to "100", "currency" to "EGP"),
                "hasMeezaDigitalId" to false, "isM2MAvailable" to false,
            )
        )
    },
    Route("GET", "/emoney/api/retailers/v1/retailers/settings/collection_orders/nearest") { call ->
        val next = call.pendingCashIns().firstOrNull() ?: throw BadRequest(404, "No collection order is booked.", "collection_order_not_found")
        call.json(collectionOrder(next))
    },
    Route("GET", "/emoney/api/retailers/v1/transactions/history/cash-in/upcoming") { call ->
        val next = call.pendingCashIns().firstOrNull() ?: throw BadRequest(404, "No cash-in is pending.", "cash_in_not_found")
        call.json(collectionOrder(next))
    },
)
