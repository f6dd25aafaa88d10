package constants

/** The retailer services the backend names; VELREREL_PAYMENTS means e-money is active. */
enum class ErrorMessage(val value: String) {
    VELREREL_PAYMENTS("velrerel_payments")
}
