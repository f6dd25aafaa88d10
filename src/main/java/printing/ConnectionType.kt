/*
 * Maps a connection string, ignoring case, to a ConnectionType and falls back to CLASSICAL.
 */
package printing

enum class ConnectionType(val value: String) {
    CLASSICAL("CLASSIC"),
    BLE("BLE")
    ;

    companion object Lookup {
        fun fromValue(value: String?): ConnectionType {
            ConnectionType.values().forEach {
                if (it.value.equals(value, ignoreCase = true)) return it
            }
            // Null or unmatched input lands here, so the lookup never throws.
            return CLASSICAL
        }
    }
}
