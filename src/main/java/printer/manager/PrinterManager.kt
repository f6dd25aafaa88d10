/*
 * Holds one shared Bluetooth connection to a printer or pin pad and turns it into a PrinterIo
 * stream pair. connect builds a BluetoothConnection and registers this manager as its listener,
 * then flushes and initializes on a new thread before reporting through the callback. Connection
 * state changes are posted to connectionState, and a PrinterTextMessage drops the stored
 * connection.
 */
package printer.manager

import android.bluetooth.BluetoothManager
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.settings3.AppConfig
import app.storage.base.BluetoothConnection
import app.storage.base.ContextStorage
import bluetooth.datecs.PinPadConnected
import bluetooth.datecs.PrinterMessage
import bluetooth.datecs.PrinterTextMessage
import com.velrerel.basemodule.printing.datecs.connectivity.DatecsConnectionListener
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import java.io.IOException
import printer.io.DatecsProtocol
import printer.io.PrinterIo
import printer.logging.PrinterLogging

class PrinterManager private constructor() : DatecsConnectionListener {

    companion object {
        // Static instance
        private var instance: PrinterManager? = null

        // Method to get the singleton instance of the class
        fun getInstance(): PrinterManager {
            return instance ?: PrinterManager().also { instance = it }
        }
    }

    private val connectionState = MutableLiveData<PrinterMessage>()
    private var connection: ContextStorage? = null
    private var printerIo: PrinterIo? = null
    /**
     * Stays null until an initialization completes and is never reset, so it can carry a value
     * from an earlier connect.
     */
    private var printerConnected: Boolean? = null

    /**
     * If clear throws, close is skipped, and both fields keep their objects after this call.
     */
    fun disconnect() {
        try {
            connection?.clear()
            printerIo?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    fun getConnectionState(): MutableLiveData<PrinterMessage> {
        return connectionState
    }

    fun getPrinterIo(): PrinterIo? {
        return printerIo
    }

    fun getConnection(): PrinterMessage? {
        return connection?.getCacheEntry()
    }

    @Synchronized
    fun connect(
        context: Context?,
        macAddress: String,
        printerPin: String,
        printerName: String,
        source: String,
        onPrinterInitialized: (printerConnected: Boolean?) -> Unit
    ) {
        // Returns without ever invoking onPrinterInitialized when a pin pad is already connected,
        // as it also does when no device can be resolved below.
        if (isPinPadConnected()) return
        val bluetoothManager = context?.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        val bluetoothAdapter = bluetoothManager?.adapter
        val device = bluetoothAdapter?.getRemoteDevice(macAddress) ?: return

        // The non-null assertion holds because a null context gives a null bluetoothManager and
        // has already returned above.
        connection = BluetoothConnection(
            context!!.applicationContext, bluetoothAdapter, device, printerPin, printerName, source, AppConfig.instance.isNotRelease()
        )
        (connection as? BluetoothConnection)?.addConnectionListener(this)

        // Initialization runs on a new thread outside the lock, so onPrinterInitialized is called
        // on that thread.
        Thread {
            initializeAsync(onPrinterInitialized)
        }.start()
    }

    fun isPinPadConnected(): Boolean {
        return getConnection() is PinPadConnected
    }

    private fun initializeAsync(onPrinterInitialized: (printerConnected: Boolean?) -> Unit) {
        try {
            // A flush failure is logged, the connection is cleared and the callback reports false.
            connection!!.flush()
        } catch (e: Exception) {
            LogInstrumentation.e("Connection error: ", e.message.toString())
            try {
                connection?.clear()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            onPrinterInitialized(false)
            return
        }

        try {
            initializePrinter()
        } catch (e: Exception) {

            try {
                // Initialization failed, so the connection is cleared and the callback reports false.
                connection?.clear()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            LogInstrumentation.e("Pinpad error: ", e.message.toString())
            e.printStackTrace()
            onPrinterInitialized(false)
            return
        }

        // Reports true only when protocol mode was found; a plain-stream setup reports false, and
        // an early return in initializePrinter leaves the previous value.
        onPrinterInitialized(printerConnected)
    }

    private fun initializePrinter() {
        // onConnectionStateChanged can set the connection to null between the flush and this
        // check.
        if (connection == null) return

        LogInstrumentation.d("PrinterManager", "Initialize printer...")

        val isNotRelease = AppConfig.instance.isNotRelease()
        DatecsProtocol.setDebug(isNotRelease)
        PrinterIo.setDebug(isNotRelease)
        PrinterLogging.setEnabled(isNotRelease)

        // Both streams of the connection are opened here, and DatecsProtocol decides whether
        // protocol mode is active.
        val datecsProtocol = DatecsProtocol(connection!!.openInput(), connection!!.openOutput())
        if (datecsProtocol.isProtocolEnabled) {
            LogInstrumentation.d("PrinterManager", "Protocol mode is enabled")
            // In protocol mode the printer is reached through multiplexed channel 1 rather than
            // the raw streams.
            val multiplexPrinterChannel = datecsProtocol.openChannel(1)
            multiplexPrinterChannel.open()
            printerIo = PrinterIo(
                multiplexPrinterChannel.inputStream,
                multiplexPrinterChannel.outputStream
            )

        } else {
            LogInstrumentation.d("PrinterManager", "Protocol mode is disabled")
            printerIo = PrinterIo(datecsProtocol.inputStream, datecsProtocol.outputStream)
        }

        printerConnected = datecsProtocol.isProtocolEnabled
    }

    override fun onConnectionStateChanged(newConnectionState: PrinterMessage) {
        LogInstrumentation.e("Manager onConnectionStateChanged", newConnectionState.javaClass.name)
        // postValue lets this run off the main thread, and observers see only the latest value if
        // several arrive together.
        connectionState.postValue(newConnectionState)
        if (newConnectionState is PrinterTextMessage) {
            // Dropping the reference makes getConnection return null and isPinPadConnected false
            // until the next connect.
            connection = null
        }
    }

}
