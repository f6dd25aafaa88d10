package analytics

/** Which e-money flow the analytics events of the moment belong to. */
enum class CashFlowType {
    NONE,
    TRANSACTION,
    CASH_IN
}
