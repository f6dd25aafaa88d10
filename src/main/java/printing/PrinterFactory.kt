/*
 * Chooses the printer implementation for the current device. PAX and Sunmi devices get their
 * built-in printers, checked first, so whatever PrinterState holds is ignored there. Other devices
 * get a Bluetooth printer picked from the stored PrinterState model.
 */
package printing

import android.content.Context
import app.printer.state.PrinterState
import com.velrerel.basemodule.printing.PrinterInterface
import com.velrerel.basemodule.printing.PrinterListener
import com.velrerel.basemodule.printing.models.classical.ClassicalBluetoothPrinter
import app.printer2.PrinterModelChecker
import printing2.PaxPrinter
import printing2.SunmiPrinter
import printing2.ThermalBitmapPrinter
import features.AppFeatures

class PrinterFactory {
    fun createPrinter(context: Context, printerListener: PrinterListener): PrinterInterface? {
        return when {
            AppFeatures.isPaxDevice() -> {
                PaxPrinter(context, printerListener)
            }
            AppFeatures.isSunmiDevice() -> {
                SunmiPrinter(context, printerListener)
            }
            else -> {
                val printerState = PrinterState
                // Without stored credentials no printer is made, and PrintController then has
                // nothing to print to.
                if (printerState.hasPrinterCredentials) {
                    if (PrinterModelChecker.isBlePrinter(printerState.printer)) {
                        ThermalBitmapPrinter(printerListener)
                    } else {
                        // A classic Bluetooth printer gets the stored MAC address; a BLE printer
                        // gets only the listener.
                        ClassicalBluetoothPrinter(context, printerListener, printerState.printer?.macAddress)
                    }
                } else null
            }
        }
    }
}
