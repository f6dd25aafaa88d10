/*
 * Base class for Bluetooth printers. Its openConnection only checks that the device's Bluetooth
 * adapter exists and is enabled, and subclasses must supply context.
 */
package printing2

import android.bluetooth.BluetoothManager
import android.content.Context
import com.velrerel.basemodule.printing.PrinterInterface
import printing.PrintException
import printing.PrintStatus

abstract class BluetoothPrinterBase(context: Context) :
    PrinterInterface {

    abstract val context: Context

    override fun openConnection() {
        checkBtState()
    }

    private fun checkBtState() {
        val bluetoothAdapter =
            (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
        // A missing BluetoothManager, a device with no adapter and a disabled adapter all raise
        // the same BLUETOOTH_DISABLED error.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled) {
            throw PrintException(PrintStatus.BLUETOOTH_DISABLED)
        }
    }
}
