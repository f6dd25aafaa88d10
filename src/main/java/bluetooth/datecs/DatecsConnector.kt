/*
 * Runs a Datecs printer's PIN setup over an RFCOMM socket in two steps that must come in order:
 * connect opens the link and sends the factory PIN, and setPin then sends the new PIN on the same
 * socket. Each step runs on a new thread and calls its callback there, not on the caller's thread.
 * The socket field is the only state shared by the steps and close.
 */
package bluetooth.datecs

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.content.Context
import datecs.AddingDatecsError
import java.io.IOException
import java.util.UUID

/**
 * Sets up a Datecs BLE printer for the add-printer dialog: [connect] opens the printer's serial link
 * with its factory PIN and reports [onDefaultConfigurationSet]; [setPin] writes the new PIN the
 * server kept for it and reports [onNewConfigurationSet]; a failure goes to [onSetConfigurationError].
 */
@SuppressLint("MissingPermission")
class DatecsConnector(
    private val context: Context,
    private val device: BluetoothDevice,
    private val defaultPin: String,
    private val onDefaultConfigurationSet: (BluetoothDevice) -> Unit,
    private val onNewConfigurationSet: () -> Unit,
    private val onSetConfigurationError: (AddingDatecsError) -> Unit
) {
    private var socket: BluetoothSocket? = null

    fun connect() {
        Thread {
            try {
                val created = device.createRfcommSocketToServiceRecord(SPP_UUID)
                try {
                    // On a failed connect the new socket is closed before rethrowing, so it is not
                    // left open. Any IOException here, even from the write, is reported as
                    // CONNECT_TIME_OUT.
                    created.connect()
                } catch (e: IOException) {
                    try { created.close() } catch (ignored: IOException) { }
                    throw e
                }
                // Stored only after connect succeeds, so a setPin that runs before this point
                // reports UNABLE_SET_NEW_PIN.
                socket = created
                socket!!.outputStream.write("PIN $defaultPin\n".toByteArray())
                onDefaultConfigurationSet(device)
            } catch (e: IOException) {
                onSetConfigurationError(AddingDatecsError.CONNECT_TIME_OUT)
            }
        }.start()
    }

    fun setPin(newPin: String) {
        Thread {
            try {
                val link = socket ?: throw IOException("not connected")
                link.outputStream.write("SETPIN $newPin\n".toByteArray())
                link.outputStream.flush()
                onNewConfigurationSet()
            } catch (e: IOException) {
                onSetConfigurationError(AddingDatecsError.UNABLE_SET_NEW_PIN)
            }
        }.start()
    }

    /**
     * After close, setPin reports UNABLE_SET_NEW_PIN until connect runs again.
     */
    fun close() {
        socket?.close()
        socket = null
    }

    companion object {
        private val SPP_UUID: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
    }
}
