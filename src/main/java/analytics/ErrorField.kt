package analytics

/** Which input of a digital payment failed when it was confirmed, as the credit events name it. */
enum class ErrorField {
    NULL, ALL, WALLET_NUMBER, AMOUNT;

    fun getFieldName(): String = name.lowercase()
}
