package m2m.config

/**
 * M2M configuration.
 *
 * Holds the amount limits, the phone number pattern and the payment method.
 *
 * @property minAmount The minimum amount. Default is 1.
 * @property maxAmount The maximum amount. Default is Int.MAX_VALUE.
 * @property phoneNumberRegex Regex pattern for phone numbers. Default is empty.
 * @property paymentMethod Payment method. Default is empty.
 */
data class M2MConfiguration(
    val minAmount: Int = 1,
    val maxAmount: Int = Int.MAX_VALUE,
    val phoneNumberRegex: String = "",
    val paymentMethod: String = "",
)
