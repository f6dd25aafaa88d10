// Stand-in for the Datecs printer SDK's logging switch (vendor device SDK, not public).
package printer.logging

object PrinterLogging {
    private var on = false

    fun isEnabled() = on

    fun setEnabled(enabled: Boolean) {
        on = enabled
    }
}
