/*
 * Holds printer pairing, access and connection state in a single shared object that callers read
 * and write directly. isGeneralAccess and hasPrinterCredentials are recomputed from accessType and
 * printer on every read.
 */
package app.printer.state

import androidx.lifecycle.MutableLiveData
import app.printer.session.PrinterSession
import com.velrerel.basemodule.models.emoney.addprinter.PrinterData
import com.velrerel.basemodule.models.emoney.devices.local.DeviceAccessType

object PrinterState {
    val instance: PrinterState
        get() = this

    var isPaired: Boolean = false

    var accessType: DeviceAccessType = DeviceAccessType.LIMITED

    var linkStatus: LinkStatus = LinkStatus.NEW

    val isGeneralAccess: Boolean
        get() = accessType == DeviceAccessType.GENERAL

    /**
     * True only when a printer is set and both its MAC address and PIN are non-null.
     */
    val hasPrinterCredentials: Boolean get() = printer?.macAddress != null && printer?.pin != null



    var isReady: Boolean = false

    var isConnected:Boolean = false


    val connectionStatus = MutableLiveData<Boolean>(false)


    /**
     * Restores the defaults and clears PrinterSession, but leaves isConnected and connectionStatus
     * unchanged, so observers of connectionStatus see no change from a reset.
     */
    fun reset() {
        isPaired = false
        accessType = DeviceAccessType.LIMITED
        linkStatus= LinkStatus.NEW
        isReady = false
        printer = null
        PrinterSession.clear()
    }

    // Paired printer
    var printer: PrinterData? = null
}
