/*
 * Carries onboarding details for a payment method, defaulting to index -1 with no type or message.
 */
package app.invoice

data class OnBoardingData(
    val paymentMethodIndex: Int = -1,
    val onBoardingType: String? = null,
    val onBoardingMessage: String? = null,
)
