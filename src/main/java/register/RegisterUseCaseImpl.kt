/*
 * Wraps RegisterRepository calls for registration, districts, sections, section assignment and
 * location updates. Each call goes through coroutines.request with two lambdas: one that calls the
 * repository, and one that receives the CoroutinesHelpers result and passes it on to the caller's
 * callback. Four of the private helpers only relay that result. saveUserAndForward first stores a
 * registered user through the repository.
 */
package register

import app.result2.CoroutinesHelpers
import app.result2.CoroutinesProviderImpl
import app.result2.Success
import app.usecase.BaseUseCase2
import com.velrerel.authmodule.core.data.models.AssignSectionsParams
import com.velrerel.authmodule.core.data.repo.register.RegisterRepository
import com.velrerel.authmodule.core.domain.register.RegisterUseCase
import com.velrerel.basemodule.models.Address
import com.velrerel.basemodule.models.RegisterParams
import com.velrerel.basemodule.models.User

class RegisterUseCaseImpl(
    private val repository: RegisterRepository,
    private val coroutines: CoroutinesProviderImpl
) : BaseUseCase2(repository, coroutines), RegisterUseCase {
    override fun assignSections(
        assignSectionsParams: AssignSectionsParams,
        deviceId: String,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        // The request lambda is built here but run by coroutines.request, and its result reaches
        // the trailing lambda as it.
        coroutines.request(
            request = { repository.assignSections(assignSectionsParams, deviceId) }
        ) {
            forwardAssignSections(callback, it)
        }
    }

    private fun forwardAssignSections(
        callback: (CoroutinesHelpers) -> Unit,
        response: CoroutinesHelpers
    ) {
        callback(response)
    }

    override fun districts(callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request(request = { repository.getDistricts() }) { response ->
            forwardDistricts(callback, response)
        }
    }

    private fun forwardDistricts(
        callback: (CoroutinesHelpers) -> Unit,
        response: CoroutinesHelpers
    ) {
        callback(response)
    }

    override fun register(
        registerParams: RegisterParams,
        deviceId: String,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        // The result goes through saveUserAndForward instead of straight to the callback, so a
        // successful registration is stored before the caller hears of it.
        coroutines.request(
            request = { repository.Register(registerParams, deviceId) }
        ) { response ->
            saveUserAndForward(callback, response)
        }
    }

    private fun saveUserAndForward(
        callback: (CoroutinesHelpers) -> Unit,
        response: CoroutinesHelpers
    ) {
        // Only a Success carries a user to store, and any other response is forwarded untouched.
        // The data is cast to User, so a Success that holds another type throws ClassCastException
        // and the callback is never reached.
        if (response is Success) {
            val user = response.data as User
            repository.saveUserDetails(user)
        }
        // Runs after saveUserDetails has returned, so the callback follows the save call.
        callback(response)
    }

    override fun sections(deviceId: String, callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request({ repository.sections() }) { response ->
            forwardSections(callback, response)
        }
    }

    private fun forwardSections(callback: (CoroutinesHelpers) -> Unit, response: CoroutinesHelpers) {
        callback(response)
    }

    override fun updateLocation(address: Address, callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request({ repository.updateLocation(address) }) { response ->
            forwardUpdateLocation(callback, response)
        }
    }

    private fun forwardUpdateLocation(
        callback: (CoroutinesHelpers) -> Unit,
        response: CoroutinesHelpers
    ) {
        callback(response)
    }
}
