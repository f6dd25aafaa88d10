package app.payment.digitalui

/** The digital payment sheet's confirm button: inactive, active, pricing the amount, or the price failed to load (retry). */
enum class ConfirmButtonState { NOT_ACTIVE, ACTIVE, LOADING, LOADING_ERROR }
