package targets

/** How a target tier's reward value reads: a percentage or an amount of money. */
enum class RewardType(val value: Int) {
    percentage(1),
    amount(2)
}
