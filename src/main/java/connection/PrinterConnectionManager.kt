package connection

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothSocket
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import com.velrerel.basemodule.printing.models.classical.DeviceConnectionCallback
import errors.reporter
import printer.io.PrinterIo
import java.io.IOException
import java.util.UUID

/**
 * The classic (SPP) Bluetooth printer link: [connect] opens it off the calling thread and reports
 * through the callback, [print] sends a receipt over it, [disconnect] closes it.
 */
@SuppressLint("MissingPermission")
object PrinterConnectionManager {
    private val SPP_UUID: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")

    private var socket: BluetoothSocket? = null

    /** Reports a dropped link to the callback of the last connect. */
    var receiver: BroadcastReceiver? = null

    fun connect(
        context: Context?,
        deviceAddress: String?,
        messageType: String,
        connectionCallback: DeviceConnectionCallback
    ) {
        val adapter = (context?.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
        if (adapter == null || deviceAddress == null) {
            connectionCallback.onFailConnection()
            return
        }
        val caller = Thread.currentThread()
        Thread {
            try {
                disconnect()
                socket = adapter.getRemoteDevice(deviceAddress)
                    .createRfcommSocketToServiceRecord(SPP_UUID).apply { connect() }
                reporter = socket
                registerReceiver(context, connectionCallback)
                answerOnceWaiting(caller) { connectionCallback.onConnected() }
            } catch (e: Exception) {
                disconnect()
                answerOnceWaiting(caller) { connectionCallback.onFailConnection() }
            }
        }.start()
        connectionCallback.onConnecting()
    }

    /**
     * A printer blocks its caller in onConnecting until the answer comes, so an answer sent before
     * the caller waits would be lost: it is sent once the caller waits (or after a second, for
     * callers that don't block).
     */
    private fun answerOnceWaiting(caller: Thread, answer: () -> Unit) {
        val until = System.currentTimeMillis() + 1000
        while (caller.state != Thread.State.WAITING && System.currentTimeMillis() < until) Thread.sleep(10)
        answer()
    }

    private fun registerReceiver(context: Context, callback: DeviceConnectionCallback) {
        receiver?.let { runCatching { context.applicationContext.unregisterReceiver(it) } }
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                callback.onLostConnection()
            }
        }
        context.applicationContext.registerReceiver(receiver, IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED))
    }

    /** Prints [bitmap] as a raster image over the open link. */
    fun print(bitmap: Bitmap) {
        val link = socket ?: throw IOException("printer not connected")
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        PrinterIo(link.inputStream, link.outputStream).apply {
            reset()
            printImage(pixels, bitmap.width, bitmap.height, 1, true)
            feedLines(3)
            flush()
        }
    }

    fun disconnect() {
        runCatching { socket?.close() }
        socket = null
        reporter = null
    }

    /** Forgets the link and its listener. */
    fun clear() {
        disconnect()
        receiver = null
    }
}
