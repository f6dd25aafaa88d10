/*
 * Turns remote device records into Device items, moves the record whose id matches the given one
 * (ignoring case) to the front, and marks it as current.
 */
package app.devices

import com.velrerel.basemodule.models.emoney.devices.local.Device
import com.velrerel.basemodule.models.emoney.devices.remote.DevicesDto
import java.util.Locale

class DeviceMapper {

    companion object

    fun mapDevices(deviceId:String,devices: ArrayList<DevicesDto>?): List<Device> {
        val deviceEntities = mutableListOf<Device>()

        // A null or empty input gives an empty list.
        if (!devices.isNullOrEmpty()) {
            // Find index of current device
            val userDeviceModel =
                devices.indexOfFirst {
                    deviceId.equals(
                        it.deviceId,
                        true);
                };

            // Move to top if found
            if (userDeviceModel >= 0 &&
                userDeviceModel < devices.size
            ) {
                // This reorders the caller's list in place; when nothing matches, indexOfFirst
                // gives -1 and the order stays as it is.
                val newDevicesArray = devices[userDeviceModel];
                devices.removeAt(userDeviceModel)
                devices.add(0, newDevicesArray)
            }

            // Process devices
            for (device in devices) {
                // A mobile title joins manufacturer and model, so "A" and "X" give "A X", and a
                // missing part becomes empty text; other types show only the manufacturer.
                val isMobile = device.deviceType?.uppercase(Locale.ROOT) == "MOBILE"
                val deviceTitle = if (isMobile) {
                    "${device.deviceManufacturer ?: ""} ${device.deviceModel ?: ""}"
                } else {
                    device.deviceManufacturer ?: ""
                }

                // A null deviceId gives null here, which counts as not current.
                val isCurrentDevice = device.deviceId?.equals(deviceId,true)
                deviceEntities.add(Device(deviceTitle,isCurrentDevice==true,isMobile))
            }
        }

        return deviceEntities;
    }

}
