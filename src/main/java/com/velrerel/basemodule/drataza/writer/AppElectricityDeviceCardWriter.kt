/*
 * Implements ElectricityDeviceCardWriter from an application, an ElectricityCardWriter and an
 * optional listener; write returns without using its arguments.
 */
package com.velrerel.basemodule.drataza.writer

import android.app.Application
import com.velrerel.basemodule.drataza.CardWritingListener

class AppElectricityDeviceCardWriter(
    private val app: Application,
    private val writer: ElectricityCardWriter,
    private val listener: CardWritingListener?
) : ElectricityDeviceCardWriter {
    override fun write(chargeData: ElectricityChargeData, timeOutInSeconds: Int) {
    }
}
