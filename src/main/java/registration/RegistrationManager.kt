package registration

import com.velrerel.basemodule.models.emoney.LinkedDevice

/**
 * The retailer's e-money registration status for this session: set from the device the server's
 * e-money status names (`currentDevice`), and by the QR scan that links it.
 */
object RegistrationManager {
    var status: RegistrationStatus = RegistrationStatus.APPROVED

    /** A device not yet linked is NEW, one waiting for approval PENDING, a linked one APPROVED. */
    fun update(device: LinkedDevice) {
        status = when {
            device.isDeviceNew -> RegistrationStatus.NEW
            device.isDevicePending -> RegistrationStatus.PENDING
            device.isDeviceLinked -> RegistrationStatus.APPROVED
            else -> status
        }
    }
}
