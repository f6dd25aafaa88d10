/*
 * Runs a card read for an activity: read hands the wrapped reader an adapter that forwards its
 * events to the listener, and it also arms a main-thread timeout. stopReading cancels the
 * underlying read and the pending timeout, then drops the stored listener. A timeout that fires
 * first reports READ_TIMEOUT and then stops reading.
 */
package drataza

import android.app.Activity
import android.os.Handler
import android.os.Looper
import app.nfc.CardErrorCode
import com.velrerel.basemodule.drataza.CardDetails
import com.velrerel.basemodule.drataza.CardDetailsReadingListener
import com.velrerel.basemodule.drataza.DrataZaListener
import com.velrerel.basemodule.drataza.reader.ElectricityCardReader
import com.velrerel.basemodule.drataza.reader.ElectricityDeviceCardReader
import java.util.concurrent.TimeUnit

class ActivityCardReader(private val activity: Activity,
                         private val reader: ElectricityCardReader
) : ElectricityDeviceCardReader {
    /**
     * Held only so the timeout can report to it; stopReading clears it.
     */
    private var cardListener: DrataZaListener? = null
    /**
     * Uses the main looper, so the timeout runs on the main thread whichever thread called read.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun read(timeoutSeconds: Int, listener: DrataZaListener?) {
        cardListener = listener
        reader.readCardInfo(
            activity,
            "",
            CardDetailsListenerAdapter(listener, this))
        // The timeout is given in seconds and converted to milliseconds, so 15 becomes 15000.
        handler.postDelayed(
            timeoutRunnable,
            TimeUnit.SECONDS.toMillis(timeoutSeconds.toLong())
        )
    }

    override fun stopReading() {
        reader.stopReading()
        handler.removeCallbacks(timeoutRunnable)
        cardListener = null
    }

    /**
     * The timeoutRunnable is used to stop reading if the reading timeout.
     */
    private val timeoutRunnable: Runnable = Runnable { onReadTimeout() }

    /**
     * Reports a read timeout to the listener and stops reading.
     */
    private fun onReadTimeout() {
        // Reported before stopReading, because stopReading nulls cardListener and the error would
        // otherwise be lost.
        cardListener?.onDrataZaError(CardErrorCode.READ_TIMEOUT)
        stopReading()
    }

    class CardDetailsListenerAdapter(
        private val listener: DrataZaListener?,
        private val cardReader: ActivityCardReader
    ): CardDetailsReadingListener {

        private fun notifyDrataZaError(listener: DrataZaListener?, errorType: CardErrorCode) {
            listener?.onDrataZaError(errorType)
        }

        override fun onFindCard() {
            listener?.onFindCard("")
        }

        override fun onReadCardDetailsSuccess(cardDetails: CardDetails) {
            listener?.onCardDetailsReadingSuccess(cardDetails)
        }

        /**
         * Only error callbacks are posted to the activity's UI thread. Find and success events are
         * forwarded on whatever thread the reader calls from.
         */
        override fun onReadCardDetailsError(errorType: CardErrorCode, e: Exception?) {
            cardReader.activity.runOnUiThread {
                notifyDrataZaError(listener, errorType)
            }
        }
    }

}
