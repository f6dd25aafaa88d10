/*
 * Implements the general onboarding use case by forwarding each call to the onboarding repository.
 * Every method wraps its repository call in a lambda and hands it, with the caller's callback, to
 * coroutinesProvider.request. The callback therefore receives the outcome as a CoroutinesHelpers
 * value, and the method itself returns nothing. Request objects and the refresh flag are passed
 * through unchanged, and no state is kept between calls.
 */
package app.onboarding.data

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.basemodule.models.emoney.request.UpdateGeneralOnBoardingRequest
import com.velrerel.basemodule.models.emoney.request.UpdateOnBoardingSeenRequest
import com.velrerel.emoneymodule.core.data.repo.onboarding.GeneralOnBoardingRepo
import com.velrerel.emoneymodule.core.domain.onboarding.GeneralOnBoardingUseCase

class GeneralOnBoardingUseCaseImpl(
    private val repository: GeneralOnBoardingRepo,
    private val coroutinesProvider: CoroutinesProvider
) : GeneralOnBoardingUseCase {
    /**
     * The repository call sits inside the lambda given to request, so it runs only when request
     * invokes it, not when this method is entered.
     */
    override fun setInstantCashInOnBoardingSeen(callback: (CoroutinesHelpers) -> Unit) {
        coroutinesProvider.request(
            { repository.setInstantCashInOnBoardingSeen() },
            callback
        )
    }

    override fun updateOnboardingSeen(
        request: UpdateOnBoardingSeenRequest,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        coroutinesProvider.request(
            { repository.updateOnboardingSeen(request) },
            callback
        )
    }

    override fun updateMiteDexOnboardingSeen(callback: (CoroutinesHelpers) -> Unit) {
        coroutinesProvider.request(
            { repository.updateMiteDexOnboardingSeen() },
            callback
        )
    }

    override fun updateNfcOnboardingSeen(callback: (CoroutinesHelpers) -> Unit) {
        coroutinesProvider.request(
            { repository.updateNfcOnboardingSeen() },
            callback
        )
    }

    override fun updateGeneralOnboarding(
        request: UpdateGeneralOnBoardingRequest,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        coroutinesProvider.request(
            { repository.updateGeneralOnboarding(request) },
            callback
        )
    }

    /**
     * refresh is handed to the repository as is, and this class keeps no cached result of its own.
     */
    override fun getGeneralOnBoarding(refresh: Boolean, callback: (CoroutinesHelpers) -> Unit) {
        coroutinesProvider.request(
            { repository.getGeneralOnBoarding(refresh) },
            callback
        )
    }
}
