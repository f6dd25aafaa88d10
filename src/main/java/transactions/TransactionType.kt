package transactions

/** The kind of an e-money transaction as the server names it (Transaction.transactionType). */
enum class TransactionType(val value: String) {
    PAYMENT("payment"),
    CASH_IN("cash_in"),
    CASH_OUT("cash_out"),
    LOAN_PAYMENT("loan_payment"),
    UPG_DIGITAL_WALLET("upg_digital_wallet"),
    CHAABI_CASH("chaabi_cash"),
    CMI("cmi"),
    M2M("m2m"),
    BANK_TRANSFER("bank_transfer"),
    BULK_TRANSACTION("bulk_transaction");

    /** The same name, as the cash-in order mapper reads it. */
    val label: String get() = value
}
