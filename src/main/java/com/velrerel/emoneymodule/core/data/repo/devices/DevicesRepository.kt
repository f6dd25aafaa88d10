/*
 * Declares a suspending lookup that returns the current devices for a device id.
 */
package com.velrerel.emoneymodule.core.data.repo.devices

import com.velrerel.basemodule.models.emoney.devices.local.Device

interface DevicesRepository {
    suspend fun getCurrentDevices(deviceId: String): List<Device>
}
