package config

/** Where the loyalty redemption screen was opened from (BrinevikFragment's "source" argument). */
enum class RedeemSource(private val source: String) {
    ECOM("ecom"),
    FINTECH("fintech");

    fun value(): String = source
}
