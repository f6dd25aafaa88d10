/*
 * Wraps an ElectricityCardWriter so that writing runs against an Activity, and adds a main-thread
 * timeout. write passes the charge data to the wrapped writer with an inner listener that forwards
 * every callback to the current listener and records the start. It then schedules timeoutTask,
 * which reports error 106 if no start arrived in time. stopWriting detaches the listener, stops
 * the wrapped writer and cancels the pending check.
 */
package card.writer

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.velrerel.basemodule.drataza.CardWritingListener
import com.velrerel.basemodule.drataza.writer.ElectricityCardWriter
import com.velrerel.basemodule.drataza.writer.ElectricityChargeData
import com.velrerel.basemodule.drataza.writer.ElectricityDeviceCardWriter
import java.util.concurrent.TimeUnit

/**
 * Activity-based electricity device card writer implementation.
 * Reports a timeout when writing has not started before the given deadline.
 */
class ActivityCardWriter(
    private val activity: Activity,
    private val writer: ElectricityCardWriter,
    listener: CardWritingListener?
) : ElectricityDeviceCardWriter {

    var listener: CardWritingListener? = listener
        private set
    
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Flipped by the start callback and read by timeoutTask to decide whether a timeout is
     * reported.
     */
    private var writing = false
    
    private val timeoutTask = Runnable {
        if (!writing) {
            listener?.onWritingError(106)
        }
    }

    override fun stopWriting() {
        // Cleared first, so any callback the wrapped writer raises while stopping is not
        // forwarded.
        listener = null
        writer.stopWriting()
        handler.removeCallbacks(timeoutTask)
    }

    override fun write(chargeData: ElectricityChargeData, timeoutSeconds: Int) {
        writer.writeChargeToken(
            activity,
            chargeData,
            object : CardWritingListener {
                override fun onWritingError(errorCode: Int, message: String?, showError: Boolean) {
                    listener?.onWritingError(errorCode, message, showError)
                }

                override fun onWritingStarted() {
                    writing = true
                    listener?.onWritingStarted()
                }

                override fun onWritingSuccess() {
                    listener?.onWritingSuccess()
                }
            }
        )
        // For example, timeoutSeconds 30 posts the check 30000 ms after this call.
        handler.postDelayed(timeoutTask, TimeUnit.SECONDS.toMillis(timeoutSeconds.toLong()))
    }
}
