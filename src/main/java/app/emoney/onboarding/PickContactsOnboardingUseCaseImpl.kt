/*
 * Records that the user has seen the contact-picking onboarding by sending an onboarding update
 * through the repository. The update runs through the coroutines provider, and the outcome is
 * handed to the caller's callback.
 */
package app.emoney.onboarding

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.basemodule.models.emoney.request.OnboardingType
import com.velrerel.basemodule.models.emoney.request.UpdateGeneralOnBoardingRequest
import com.velrerel.emoneymodule.core.data.repo.onboarding.GeneralOnBoardingRepo
import com.velrerel.emoneymodule.core.domain.onboarding.pickcontactonboarding.PickContactsOnboardingUseCase

class PickContactsOnboardingUseCaseImpl(
    private val generalOnBoardingRepo: GeneralOnBoardingRepo,
    private val coroutinesProvider: CoroutinesProvider
) : PickContactsOnboardingUseCase {

    override fun markPickContactOnboardingViewed(callback: (CoroutinesHelpers) -> Unit) {
        coroutinesProvider.request(
            {
                // The request carries only the value of CONTACT_LIST_ONBOARDING, which identifies
                // the onboarding that was viewed.
                generalOnBoardingRepo.updateGeneralOnboarding(
                    UpdateGeneralOnBoardingRequest(OnboardingType.CONTACT_LIST_ONBOARDING.value)
                )
            },
            { callback(it) }
        )
    }
}
