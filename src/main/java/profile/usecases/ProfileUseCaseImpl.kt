/*
 * Runs the profile fetch and logout requests through the coroutine provider and passes each
 * result, whatever its kind, unchanged to the caller's callback. The two private completion
 * helpers only invoke that callback. Neither keeps state or changes the result.
 */
package profile.usecases

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.profile.core.data.repo.profile.ProfileRepository
import com.velrerel.profile.core.domain.ProfileUseCase

class ProfileUseCaseImpl(
    private val profileRepository: ProfileRepository,
    private val coroutines: CoroutinesProvider
) : ProfileUseCase {

    override fun getProfileData(callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request(
            { profileRepository.getProfileData() },
            { completeProfileRequest(callback, it) }
        )
    }

    override fun logout(callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request(
            { profileRepository.logout() },
            { completeLogoutRequest(callback, it) }
        )
    }



    /**
     * Takes the callback first and the result second, the reverse of the provider's lambda order.
     */
    private fun completeProfileRequest(
        callback: (CoroutinesHelpers) -> Unit,
        result: CoroutinesHelpers,
    ) {
        callback.invoke(result)
    }

    private fun completeLogoutRequest(
        callback: (CoroutinesHelpers) -> Unit,
        result: CoroutinesHelpers,
    ) {
        callback.invoke(result)
    }
}
