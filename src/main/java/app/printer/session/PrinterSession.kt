package app.printer.session

import app.printer.state.PrinterState

/**
 * The connection to the paired printer for this run of the app. PrinterState.reset() ends it when
 * the retailer unpairs or signs out, so the next print connects afresh.
 */
object PrinterSession {
    fun clear() {
        PrinterState.isConnected = false
        PrinterState.connectionStatus.postValue(false)
    }
}
