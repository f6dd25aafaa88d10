/*
 * Supplies the device token by returning whatever the verify-code repository gives, with no
 * caching or change.
 */
package devicetoken

import com.velrerel.authmodule.core.data.repo.verifycode.VerifyCodeRepository
import com.velrerel.authmodule.core.domain.getdevicetoken.GetDeviceTokenUseCase

class DeviceTokenUseCaseImpl(
    private val repository: VerifyCodeRepository
) : GetDeviceTokenUseCase {
    override fun getDeviceToken(): String {
        return repository.getDeviceToken()
    }
}
