package com.velrerel.emoneymodule.core.domain.onboarding.banktransfer

interface BankTransferOnboardingUseCase {

    /**
     * The callback may receive null, so callers must handle a missing response.
     */
    fun markBankTransferOnboardingViewed(callback: (BaseResponse?) -> Unit)

}
