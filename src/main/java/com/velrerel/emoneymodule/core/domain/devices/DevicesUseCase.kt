/*
 * Declares a lookup of the current devices for a device id, with the answer passed to a callback.
 */
package com.velrerel.emoneymodule.core.domain.devices

import app.result2.CoroutinesHelpers

interface DevicesUseCase {

    fun getCurrentDevices(
        deviceId: String,
        callback: Function1<CoroutinesHelpers, Unit>
    )

}
