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

    private var receiverContext: Context? = null

    fun connect(
        context: Context?,
        deviceAddress: String?,
        messageType: String,
        connectionCallback: DeviceConnectionCallback
    ) {
        val adapter = (context?.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
        if (context == null || adapter == null || deviceAddress == null) {
            connectionCallback.onFailConnection()
            return
        }
        val caller = Thread.currentThread()
        Thread {
            var opened: BluetoothSocket? = null
            try {
                disconnect()
                opened = adapter.getRemoteDevice(deviceAddress)
                    .createRfcommSocketToServiceRecord(SPP_UUID)
                opened.connect()
                synchronized(this) {
                    disconnect()
                    socket = opened
                    reporter = opened
                    registerReceiver(context, connectionCallback)
                }
                answerOnceWaiting(caller) { connectionCallback.onConnected() }
            } catch (e: Exception) {
                runCatching { opened?.close() }
                synchronized(this) { if (socket === opened) disconnect() }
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
        val link = socket
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                if (link != null && socket === link && device?.address == link.remoteDevice.address) {
                    callback.onLostConnection()
                }
            }
        }
        receiverContext = context.applicationContext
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

    @Synchronized
    fun disconnect() {
        runCatching { socket?.close() }
        socket = null
        reporter = null
    }

    /** Forgets the link and its listener. */
    fun clear() {
        disconnect()
        receiver?.let { r -> runCatching { receiverContext?.unregisterReceiver(r) } }
        receiver = null
    }
}
