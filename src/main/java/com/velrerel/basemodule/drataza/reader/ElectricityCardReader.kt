package com.velrerel.basemodule.drataza.reader

import android.content.Context
import com.velrerel.basemodule.drataza.CardDetailsReadingListener

/**
 * Reads electricity card.
 */
interface ElectricityCardReader {

    /**
     * Results and failures arrive through listener rather than a return value; atr is passed along
     * with the context.
     */
    fun readCardInfo(context: Context, atr: String, listener: CardDetailsReadingListener)

    // Does nothing unless a reader overrides it.
    fun stopReading() {
    }
}
