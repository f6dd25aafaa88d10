/*
 * Runs the phone-number change through the coroutine provider and the repository, then hands the
 * outcome to the caller's callback. On success, it first saves the returned user locally.
 */
package auth.changephone

import app.result2.CoroutinesHelpers
import app.result2.Success
import com.velrerel.authmodule.core.data.models.ChangePhoneNumberParams
import com.velrerel.authmodule.core.data.repo.changephone.ChangePhoneRepository
import com.velrerel.authmodule.core.domain.changephone.ChangePhoneUseCase
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.basemodule.models.User

class ChangePhoneUseCaseImpl(
    private val repository: ChangePhoneRepository,
    private val coroutines: CoroutinesProvider
) : ChangePhoneUseCase {

    override fun changePhoneNumber(
        deviceId: String,
        changePhoneNumberParams: ChangePhoneNumberParams,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        coroutines.request(
            request = { repository.changePhoneNumber(deviceId, changePhoneNumberParams) },
            onResult = { result -> handleChangePhoneResult(callback, result) }
        )
    }

    private fun handleChangePhoneResult(
        callback: (CoroutinesHelpers) -> Unit,
        result: CoroutinesHelpers
    ) {

        // The payload is cast to User, and only a non-zero id is saved. A user with id 0 still
        // reaches the callback unchanged.
        if (result is Success) {
            val user = result.data as User
            if (user.id != 0 )
                repository.saveUserDetails(user)
        }
        // The callback runs after any save, for success and failure alike.
        callback(result)

    }

}
