package review

/**
 * How a cash-in amount is reviewed: right after the user stops typing (DEBOUNCE) or when the user
 * asks for it (MANUAL).
 */
enum class ReviewMode {
    DEBOUNCE,
    MANUAL
}
