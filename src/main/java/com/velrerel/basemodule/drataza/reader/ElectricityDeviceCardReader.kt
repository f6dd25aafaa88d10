package com.velrerel.basemodule.drataza.reader

import com.velrerel.basemodule.drataza.DrataZaListener

/**
 * Represents a device card reader.
 */
interface ElectricityDeviceCardReader {

    /**
     * timeOutInSecond is a count of seconds; the outcome is delivered to drataZaListener.
     */
    fun read(timeoutSeconds: Int, listener: DrataZaListener?)

    fun stopReading()
}
