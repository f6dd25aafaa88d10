package settings

/** The kind of a loyalty reward, as the server writes it in Reward.type. */
enum class RewardType(val value: String) {
    CashbackReward("CashbackReward"),
    FreeSkuReward("FreeSkuReward");

    fun code(): String = value
    fun value(): String = value
}
