package app.payment2

/** What a payment method's inner action asks for: another instalment tenure, or another wallet. */
enum class PaymentDetailsActionType {
    ChangeTenure,
    ChangeWallet
}
