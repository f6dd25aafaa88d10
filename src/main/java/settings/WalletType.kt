package settings

/**
 * A loyalty wallet: code() is its availability code (config.WalletAvailability.value()), value()
 * the wallet type a redemption request sends.
 */
enum class WalletType(private val availability: Int, private val type: String) {
    ECOM(1, "ECOM"),
    FINTECH(2, "FINTECH"),
    BOTH(3, "BOTH");

    fun code(): Int = availability
    fun value(): String = type
}
