package rating.prompt

/**
 * What triggered a location log or a rating prompt; label is the value sent as the event's
 * "trigger".
 */
enum class CashInMode(val label: String) {
    APP_OPEN("app_open"),
    CASH_IN("cash_in"),
    ECOM_ORDER("ecom_order"),
    TRANSACTION_FINAL_PAGE("transaction_final_page")
}
