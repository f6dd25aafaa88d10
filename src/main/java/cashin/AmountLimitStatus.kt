package cashin

/** Which bound of the cash-in amount range a typed amount breaks (CashinRevampViewModel's amount error). */
enum class AmountLimitStatus {
    BELOW_MINIMUM,
    ABOVE_MAXIMUM
}
