/*
 * View model whose one action forwards the NFC-onboarding-seen update to GeneralOnBoardingUseCase.
 */
package com.velrerel.emoneymodule.platform.view.emoneymain.nfconboarding

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.emoneymodule.core.domain.onboarding.GeneralOnBoardingUseCase

class NfcOnboardingViewModel(
    private val generalOnBoardingUseCase: GeneralOnBoardingUseCase
) : BaseViewModel() {
    fun markNfcOnboardingSeen() {
        // The result is not used
        generalOnBoardingUseCase.updateNfcOnboardingSeen {
        }
    }
}
