/*
 * Changes the user's current phone number by running the repository call through the coroutines
 * provider and passing the outcome to a caller-supplied callback.
 */
package changephone3

import app.result2.CoroutinesHelpers
import com.velrerel.authmodule.core.data.models.ProfileChangePhoneNumberParams
import com.velrerel.authmodule.core.data.repo.changecurrentphone.ChangeCurrentPhoneRepository
import com.velrerel.authmodule.core.domain.changecurrentphone.ChangeCurrentPhoneUseCase
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider

internal class ChangeCurrentPhoneUseCaseImpl(
    private val repository: ChangeCurrentPhoneRepository,
    private val coroutines: CoroutinesProvider
): ChangeCurrentPhoneUseCase {

    override fun changeCurrentPhoneNumber(
        deviceId: String,
        changePhoneNumberParams: ProfileChangePhoneNumberParams,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        // The repository call is given as the request lambda, and whatever the provider yields is
        // forwarded as is to callback, so this method returns nothing and callers must handle the
        // result there.
        coroutines.request(
            request = {
                repository.changeCurrentPhoneNumber(deviceId, changePhoneNumberParams)
            },
            onResult = { callback(it) }
        )
    }
}
