/*
 * Bluetooth printer that routes connect, print and disconnect through PrinterConnectionManager and
 * reports status to a PrinterListener. Connection callbacks use a wait/notify handshake:
 * onConnecting blocks until a connected, failed or lost callback signals. When the context is an
 * AppCompatActivity, the printer observes its lifecycle and releases the connection, reporter and
 * receiver on destroy.
 */
package com.velrerel.basemodule.printing.models.classical

import errors.reporter
import android.content.Context
import android.graphics.Bitmap
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import connection.PrinterConnectionManager
import com.velrerel.basemodule.printing.PrinterListener
import printing.PrintStatus
import printing2.BluetoothPrinterBase

class ClassicalBluetoothPrinter(
    override val context: Context,
    private val printerListener: PrinterListener,
    private val printerMacAddress: String?
) :
    BluetoothPrinterBase(context), DeviceConnectionCallback, DefaultLifecycleObserver {

    /**
     * Captured on the constructing thread and used only as the monitor for the handshake.
     */
    private val printingThread = Thread.currentThread()

    /** Set by notifyPrintingThread, consumed by awaitPrintingThread; guarded by printingThread. */
    private var connectionSignalled = false

    private fun awaitPrintingThread() {
        synchronized(printingThread) {
            // Looping on the flag handles spurious wakeups and a signal that arrives before
            // waiting starts.
            while (!connectionSignalled) {
                (printingThread as java.lang.Object).wait()
            }
            // Consumes the signal so the next wait blocks again.
            connectionSignalled = false
        }
    }

    private fun notifyPrintingThread() {
        synchronized(printingThread) {
            connectionSignalled = true
            (printingThread as java.lang.Object).notify()
        }
    }

    override fun closeConnection() = PrinterConnectionManager.disconnect()
    private fun addLifecycleObserver(activity: AppCompatActivity, printer: ClassicalBluetoothPrinter) {
        activity.lifecycle.addObserver(printer)
    }

    // region DeviceConnectionCallback listeners
    override fun onFailConnection() {
        notifyPrintingThread()
    }

    override fun onLostConnection() {
        notifyPrintingThread()
    }

    override fun onConnected() {
        notifyPrintingThread()
    }

    /**
     * Blocks whichever thread calls it until onConnected, onFailConnection or onLostConnection
     * signals.
     */
    override fun onConnecting() {
        printerListener.sendMessage(PrintStatus.CONNECTING)
        awaitPrintingThread()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        PrinterConnectionManager.disconnect()
        reporter?.close()
        reporter = null
        // Unregisters only when a receiver is still stored.
        if (PrinterConnectionManager.receiver != null) {
            unregisterConnectionReceiver()
        }
        super.onDestroy(owner)
    }

    /**
     * Success is reported only after print returns without throwing.
     */
    override fun printBitmap(bitmap: Bitmap) {
        PrinterConnectionManager.print(bitmap)
        printerListener.sendMessage(PrintStatus.PRINT_SUCCESS)
    }

    override fun openConnection() {
        super.openConnection()
        val activity = context as? AppCompatActivity
        // Lifecycle observers must be added on the main thread; nothing is added if the context is
        // not an activity.
        activity?.runOnUiThread {
            addLifecycleObserver(activity, this)
        }

        // Clears any signal left from an earlier connection before connecting, so a stale signal
        // does not release the next wait.
        synchronized(printingThread) {
            connectionSignalled = false
        }
        PrinterConnectionManager.connect(
            context = context.applicationContext,
            deviceAddress = printerMacAddress,
            messageType = "printer_connecting",
            connectionCallback = this
        )
    }

    companion object {
        private val lock = Any()

        /**
         * The lock serializes unregistration, and runCatching swallows the error thrown when the
         * receiver is already unregistered; the field is cleared only on success.
         */
        private fun ClassicalBluetoothPrinter.unregisterConnectionReceiver() {
            synchronized(lock) {
                runCatching {
                    PrinterConnectionManager
                        .receiver
                        ?.let {
                            context.applicationContext.unregisterReceiver(it)
                            PrinterConnectionManager.receiver = null
                        }
                }
            }
        }
    }
}
