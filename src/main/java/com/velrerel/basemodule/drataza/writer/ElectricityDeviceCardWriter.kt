package com.velrerel.basemodule.drataza.writer

/**
 * Device-level writer that takes charge data and a timeout, which defaults to 60 seconds.
 */
interface ElectricityDeviceCardWriter {
    fun write(chargeData: ElectricityChargeData, timeOutInSeconds: Int = 60)
    fun stopWriting() {}
}
