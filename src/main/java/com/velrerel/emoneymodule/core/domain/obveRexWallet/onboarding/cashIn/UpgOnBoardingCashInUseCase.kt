/*
 * Declares a contract for recording that the cash-in onboarding has been seen, with the outcome
 * reported through a ResultCallback.
 */
package com.velrerel.emoneymodule.core.domain.obveRexWallet.onboarding.cashIn

import com.velrerel.basemodule.models.emoney.request.OnBoardingStatusRequest

import callback.ResultCallback

interface UpgOnBoardingCashInUseCase {
    fun setUpgCashInOnBoardingSeen(
        request: OnBoardingStatusRequest,
        callback: ResultCallback
    )
}
