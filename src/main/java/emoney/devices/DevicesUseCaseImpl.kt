/*
 * Fetches the devices for a device id by handing a suspend repository call to
 * CoroutinesProvider.request. The caller's callback is passed straight through, so any result
 * wrapping or error handling comes from the provider.
 */
package emoney.devices

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.emoneymodule.core.data.repo.devices.DevicesRepository
import com.velrerel.emoneymodule.core.domain.devices.DevicesUseCase

class DevicesUseCaseImpl (private val devicesRepository: DevicesRepository, private val coroutinesProvider: CoroutinesProvider) :
    DevicesUseCase {
    override fun getCurrentDevices(deviceId: String, callback: (CoroutinesHelpers) -> Unit) {
        coroutinesProvider.request(
            {
                devicesRepository.getCurrentDevices(deviceId = deviceId)
            },
            callback
        )
    }
}
