/*
 * Fetches the devices from the remote source and passes them, with the given device id, to
 * DeviceMapper for ordering and mapping.
 */
package app.devices

import com.velrerel.basemodule.models.emoney.devices.local.Device
import com.velrerel.basemodule.models.emoney.devices.remote.DevicesDto
import com.velrerel.emoneymodule.core.data.remote.devices.mydevices.DevicesRemoteDataSrc
import com.velrerel.emoneymodule.core.data.repo.devices.DevicesRepository

class DevicesRepositoryImpl(
    private val devicesRemoteDataSrc: DevicesRemoteDataSrc,
    private val deviceMapper:DeviceMapper
) : DevicesRepository {

    override suspend fun getCurrentDevices(
        oldCurrentDeviceId: String
    ): List<Device> {

        // The cast expects an ArrayList because the mapper reorders that list in place.
        val devices =devicesRemoteDataSrc.getCurrentDevices() as ArrayList<DevicesDto>
        return deviceMapper.mapDevices(oldCurrentDeviceId, devices)
    }
}
