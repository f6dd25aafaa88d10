package transaction

/** The status the e-money server gives a transaction (TransactionDetails.status). */
enum class TransactionStatus(val value: String) {
    SUCCESS("success"),
    PENDING("pending"),
    FAILED("failed"),
    PARTIALLY_SUCCESSFUL("partially_successful"),
    CANCELED("canceled"),
    COMPLETED("completed");
}
