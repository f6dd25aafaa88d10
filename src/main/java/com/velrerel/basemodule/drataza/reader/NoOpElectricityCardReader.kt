/*
 * Ignores every read request, and stopReading keeps the interface's empty default.
 */
package com.velrerel.basemodule.drataza.reader

import android.content.Context
import com.velrerel.basemodule.drataza.CardDetailsReadingListener

/**
 * Card reader that does nothing.
 */
class NoOpElectricityCardReader : ElectricityCardReader {

    /**
     * The listener is never called, so no result ever arrives.
     */
    override fun readCardInfo(context: Context, atr: String, listener: CardDetailsReadingListener) {
        // NO-OP
    }
}
