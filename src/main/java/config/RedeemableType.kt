package config

/** What a loyalty reward is redeemed against (Redeemable.type): a commerce reward always goes to the commerce wallet. */
enum class RedeemableType(val value: Int) {
    GENERAL(1),
    COMMERCE(2);

    fun value(): Int = value
}
