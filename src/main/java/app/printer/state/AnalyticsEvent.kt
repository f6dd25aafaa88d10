package app.printer.state

/** Detailed transaction statuses the final page reacts to (compared ignoring case). */
enum class AnalyticsEvent(val label: String) {
    /** The payment failed for want of balance; the Instant+ opt-in card may be offered. */
    BALANCE_FAILED("BALANCE_FAILED");
}
