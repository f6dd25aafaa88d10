package printerdialog

/** The state the printer connection dialog shows (PrinterConnectionData carries it by name). */
enum class PrinterDialogConnectionType {
    NONE,
    ADDED,
    CONNECTED,
    ERROR,
    BLUETOOTH_DISABLE,
    LOCATION_DISABLE,
    UNEXPECTED_ERROR,
    PERMISSIONS_DENIED,
}
