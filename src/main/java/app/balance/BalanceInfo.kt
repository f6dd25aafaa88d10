package app.balance

/**
 * One side of a balance card: the balance as text, its icon and its label (resource ids), and the
 * currency.
 */
class BalanceInfo(
    val balance: String,
    val iconRes: Int,
    val walletType: Int,
    val currency: String
)
