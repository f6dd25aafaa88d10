/*
 * Marks the bank transfer onboarding as viewed by sending the repository a general onboarding
 * update for that onboarding type. The use case keeps no state. The method returns Unit, so
 * callers learn success or failure only through the callback they pass.
 */
package app.onboarding.banktransfer

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.basemodule.models.emoney.request.OnboardingType
import com.velrerel.basemodule.models.emoney.request.UpdateGeneralOnBoardingRequest
import com.velrerel.emoneymodule.core.data.repo.onboarding.GeneralOnBoardingRepo
import com.velrerel.emoneymodule.core.domain.onboarding.banktransfer.BankTransferOnboardingUseCase

class BankTransferOnboardingUseCaseImpl(
    private val generalOnBoardingRepo: GeneralOnBoardingRepo,
    private val coroutinesProvider: CoroutinesProvider
) : BankTransferOnboardingUseCase {
    override fun markBankTransferOnboardingViewed(
        callback: (CoroutinesHelpers) -> Unit
    ) {
       // The provider runs the repository update and delivers its outcome to the callback as a
       // CoroutinesHelpers result.
       coroutinesProvider.request(
           {
            // Only the type's value goes into the request; this call sets no other onboarding
            // fields.
            generalOnBoardingRepo.updateGeneralOnboarding(
                UpdateGeneralOnBoardingRequest(OnboardingType.BANK_TRANSFER_ONBOARDING.value)
            )
        },
           callback)
    }
}
