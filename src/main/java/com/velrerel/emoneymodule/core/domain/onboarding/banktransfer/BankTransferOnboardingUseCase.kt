/*
 * Declares marking bank transfer onboarding as viewed; the outcome goes to a callback.
 */
package com.velrerel.emoneymodule.core.domain.onboarding.banktransfer

import app.result2.CoroutinesHelpers

interface BankTransferOnboardingUseCase {

    fun markBankTransferOnboardingViewed(callback: (CoroutinesHelpers) -> Unit)

}
