package device

/**
 * The point-of-sale devices the app sets up hardware for, by the maker that Build.MANUFACTURER
 * reports.
 */
enum class ChargeInputStatus(val manufacturer: String) {
    PAX_DEVICE("PAX"),
    SUNMI_DEVICE("SUNMI")
}
