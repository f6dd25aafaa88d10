package constants

/** The e-money account statuses the backend names. */
enum class NetworkProvider(val value: String) {
    LOCKED("locked")
}
