package app.transaction.ui

/**
 * Property getter reference for [TransactionStatusSource.status].
 */
internal object StatusPropertyReference {
    /**
     * Returns the status unchanged, null included.
     */
    fun get(source: TransactionStatusSource): String? = source.status
}
