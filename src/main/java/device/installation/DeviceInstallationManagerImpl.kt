/*
 * Runs the given device-installation action unless the build type name contains "sage", in which
 * case the action is skipped.
 */
package device.installation

import com.velrerel.basemodule.delegates.deviceinsatllation.DeviceInstallationManager

class DeviceInstallationManagerImpl: DeviceInstallationManager {
    override fun addDeviceInstallation(action: () -> Unit) {
        if(BuildConfig.BUILD_TYPE.contains("sage")){
            return
        }
        action()
    }
}
