package com.velrerel.basemodule.drataza.writer

import android.content.Context
import com.velrerel.basemodule.drataza.CardWritingListener

/**
 * Interface for writing a charge token to a card, with progress reported through an optional
 * listener.
 */
interface ElectricityCardWriter {
    fun writeChargeToken(
        context: Context,
        chargeData: ElectricityChargeData,
        listener: CardWritingListener?
    )

    /**
     * The default stop is empty, so implementers need to override it only when they have work to
     * cancel.
     */
    fun stopWriting() {}
}
