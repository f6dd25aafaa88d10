/*
 * Declares one call that lists the current devices as DTOs.
 */
package com.velrerel.emoneymodule.core.data.remote.devices.mydevices

import com.velrerel.basemodule.models.emoney.devices.remote.DevicesDto

interface DevicesRemoteDataSrc {

    suspend fun getCurrentDevices(): List<DevicesDto>
}
