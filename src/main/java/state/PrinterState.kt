package state

/**
 * The state of one transaction of a bulk as the server reports it (BulkIndividualTransaction.status):
 * the bulk screen prints those that succeeded.
 */
enum class PrinterState(val value: String) {
    SUCCESS("success"),
}
