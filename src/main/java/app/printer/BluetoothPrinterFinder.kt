package app.printer

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper

/**
 * Reports one match at most per discovery run, since discovery stops on the first printer whose
 * name is listed.
 */
class BluetoothPrinterFinder(
    private val context:Context?,
    private val timeoutMillis: Long,
    val supportedPrinters: List<String>, // List of supported printer names
    val onPrinterFound: (device: BluetoothDevice) -> Unit,
    private val onTimeOut: () -> Unit,
    private val onError: () -> Unit
) {

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Resolved once and cached; a null context or a missing service yields null for the lifetime
     * of this finder.
     */
    private val bluetoothManagerLazy: Lazy<BluetoothManager?> = lazy { resolveBluetoothManager() }

    private val bluetoothManager: BluetoothManager?
        get() = bluetoothManagerLazy.value

    private fun resolveBluetoothManager(): BluetoothManager? {
        return when (val systemService = context?.getSystemService(Context.BLUETOOTH_SERVICE)) {
            is BluetoothManager -> systemService
            else -> null
        }
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                BluetoothDevice.ACTION_FOUND -> {
                    val device: BluetoothDevice? = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                    device?.let { bluetoothDevice ->
                        if (supportedPrinters.contains(bluetoothDevice.name)) {
                            // Stopping first cancels the timeout, so onTimeOut cannot fire after a
                            // printer has been reported.
                            stopDiscovery() // Stop discovery once printer is found
                            onPrinterFound(bluetoothDevice) // Notify found printer
                        }
                    }
                }
            }
        }
    }

    private val timeoutRunnable = Runnable {
        onTimeout()
    }

    /**
     * Start Bluetooth discovery with timeout.
     */
    fun startDiscovery() {
        val bluetoothManager = bluetoothManager
        // Without a manager, neither the timeout nor the receiver is set up, so stopDiscovery
        // afterwards only does harmless cleanup.
        if (bluetoothManager == null) {
            onError()
            return
        }

        // Schedule the discovery timeout
        scheduleTimeout(timeoutMillis)

        // Register receiver to listen for discovered devices
        val intentFilter = IntentFilter(BluetoothDevice.ACTION_FOUND)
        // With a null context no receiver is registered and only the timeout can end the search.
        context?.registerReceiver(receiver, intentFilter)

        // Start discovery
        if (bluetoothManager.adapter?.isDiscovering == true) {
            bluetoothManager.adapter?.cancelDiscovery() // Cancel any ongoing discovery
        }
        bluetoothManager.adapter?.startDiscovery() // Start a new discovery
    }

    /**
     * Stop Bluetooth discovery.
     */
    fun stopDiscovery() {
        // Safe to call repeatedly: removing callbacks is idempotent and the unregister failure for
        // an unregistered receiver is swallowed.
        cancelTimeout()

        // Stop discovery if it's currently running
        if (bluetoothManager?.adapter?.isDiscovering == true) {
            bluetoothManager?.adapter?.cancelDiscovery()
        }

        // Unregister the receiver
        runCatching {
            context?.unregisterReceiver(receiver)
        }
    }

    /**
     * Handle the timeout for device discovery.
     */
    private fun onTimeout() {
        // Cleanup runs before notifying, so the callback sees discovery already stopped.
        stopDiscovery() // Stop discovery if timeout occurs
        onTimeOut() // Notify failure due to timeout
    }

    private fun scheduleTimeout(delayMillis: Long) {
        // Posted on the main looper, so the timeout runs on the main thread whatever thread
        // started discovery.
        handler.postDelayed(timeoutRunnable, delayMillis)
    }

    private fun cancelTimeout() {
        handler.removeCallbacks(timeoutRunnable)
    }

}
