package config

/**
 * Which wallets a loyalty reward may be paid into, as BrinevikViewModel decides it from the
 * e-money status and BrinevikFragment and BrinevikAdapter read it (settings.WalletType.code()).
 */
enum class WalletAvailability(private val code: Int) {
    ECOM(1),
    FINTECH(2),
    BOTH(3);

    fun value(): Int = code
}
