/*
 * Both overrides are empty, so the listener passed to writeChargeToken is never called and a
 * caller waiting on it gets no result.
 */
package com.velrerel.basemodule.drataza.writer

import android.content.Context
import com.velrerel.basemodule.drataza.CardWritingListener

/**
 * Stub of a [ElectricityCardWriter] that does nothing.
 */
class StubElectricityCardWriter : ElectricityCardWriter {
    override fun writeChargeToken(
        context: Context,
        chargeData: ElectricityChargeData,
        listener: CardWritingListener?
    ) {
    }

    override fun stopWriting() {
    }
}
