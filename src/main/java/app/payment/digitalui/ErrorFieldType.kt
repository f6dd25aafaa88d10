package app.payment.digitalui

/** Which field of the digital payment sheet showed an error when the inputs were confirmed. */
enum class ErrorFieldType { ALL, WALLET_NUMBER, AMOUNT }
