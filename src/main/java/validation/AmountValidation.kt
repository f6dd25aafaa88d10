package validation

/** Why a typed cash-in amount is refused: below the method's minimum or above its maximum. */
sealed class AmountValidation {
    data class TooLow(val minAmount: Int) : AmountValidation()
    data class TooHigh(val maxAmount: Int) : AmountValidation()
}
