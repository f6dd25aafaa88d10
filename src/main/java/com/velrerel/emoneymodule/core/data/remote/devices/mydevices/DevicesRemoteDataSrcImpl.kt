package com.velrerel.emoneymodule.core.data.remote.devices.mydevices

import com.velrerel.basemodule.models.emoney.devices.remote.DevicesDto
import com.velrerel.emoneymodule.core.data.remote.devices.DevicesApiInterface

/** The devices linked to the account, as the server lists them. */
class DevicesRemoteDataSrcImpl(private val api: DevicesApiInterface) : DevicesRemoteDataSrc {

    override suspend fun getCurrentDevices(): List<DevicesDto> = ArrayList(api.getCurrentDevices())
}
