/*
 * Manages a Bluetooth RFCOMM link to a paired device. flush opens the socket, openInput and
 * openOutput hand out its streams, and clear closes it. Each outcome is stored as the latest state
 * and passed to every registered listener. flush must succeed before the streams are read, or they
 * throw IOException.
 */
package app.storage.base

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.content.Context
import bluetooth.datecs.DatecsBluetoothConnection
import bluetooth.datecs.PrinterMessage
import bluetooth.datecs.PrinterTextMessage
import com.velrerel.basemodule.printing.datecs.connectivity.DatecsConnectionListener
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.UUID

/**
 * The serial (SPP) link to a paired Datecs printer: [flush] opens it, the streams come from its
 * socket, and each state change goes to the listeners.
 */
@SuppressLint("MissingPermission")
class BluetoothConnection(
    context: Context,
    private val adapter: BluetoothAdapter,
    private val device: BluetoothDevice,
    val printerPin: String,
    val printerName: String,
    val source: String,
    val debug: Boolean
) : ContextStorage(context) {

    private val listeners = mutableListOf<DatecsConnectionListener>()
    private var socket: BluetoothSocket? = null
    private var state: PrinterMessage? = null

    fun addConnectionListener(listener: DatecsConnectionListener) {
        listeners.add(listener)
    }

    /**
     * state is set before listeners run, so getCacheEntry already returns the new message inside a
     * callback.
     */
    private fun report(message: PrinterMessage) {
        state = message
        listeners.forEach { it.onConnectionStateChanged(message) }
    }

    override fun getCacheEntry(): PrinterMessage? = state

    @Throws(IOException::class)
    override fun flush() {
        // An already connected socket is kept as is, and no state is reported again.
        if (socket?.isConnected == true) return
        // Discovery is cancelled first, since an ongoing scan slows a Bluetooth connection.
        adapter.cancelDiscovery()
        runCatching { socket?.close() }
        socket = null
        var created: BluetoothSocket? = null
        try {
            created = device.createRfcommSocketToServiceRecord(SPP_UUID)
            socket = created.apply { connect() }
        } catch (e: IOException) {
            // On failure, socket stays null so the stream getters throw, and the error is both
            // reported and rethrown.
            runCatching { created?.close() }
            report(PrinterTextMessage(e.message ?: "connection failed"))
            throw e
        }
        report(DatecsBluetoothConnection(printerName))
    }

    override fun openInput(): InputStream = socket?.inputStream ?: throw IOException("not connected")

    override fun openOutput(): OutputStream = socket?.outputStream ?: throw IOException("not connected")

    /**
     * Reports "disconnected" even when no socket was open; if close throws, socket is not reset
     * and nothing is reported.
     */
    override fun clear() {
        socket?.close()
        socket = null
        report(PrinterTextMessage("disconnected"))
    }

    companion object {
        private val SPP_UUID: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
    }
}
