package datecs

/** Why adding a Datecs (or other Bluetooth) printer failed, as the add-printer dialog reports it. */
enum class AddingDatecsError {
    DEFAULT_PIN_WRONG,
    CONNECT_TIME_OUT,
    UNABLE_DISABLE_DISCOVER,
    SET_NEW_CONFIGURATION_TIMEOUT,
    UNABLE_SET_NEW_PIN,
    SCAN_TIME_OUT,
    UNKNOWN,
}
