package app.balance

/**
 * The balance is held as text, with decimals and fractionDigits kept separately.
 */
class BalanceInfo(
    val balance: String,
    val decimals: Int,
    val fractionDigits: Int,
    val currency: String
)
