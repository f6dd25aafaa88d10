package app.printer.state

/** A receipt row's transaction type as the backend names it; the final page styles loan payments apart. */
enum class TransactionType(val value: String) {
    LOAN_PAYMENT("loan_payment")
}
