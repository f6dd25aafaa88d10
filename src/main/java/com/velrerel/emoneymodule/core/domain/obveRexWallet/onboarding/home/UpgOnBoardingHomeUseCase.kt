/*
 * Declares a contract for recording that the home onboarding has been seen, reporting the outcome
 * through a ResultCallback.
 */
package com.velrerel.emoneymodule.core.domain.obveRexWallet.onboarding.home

import com.velrerel.basemodule.models.emoney.request.OnBoardingStatusRequest

import callback.ResultCallback

interface UpgOnBoardingHomeUseCase {
    fun setUpgHomeOnBoardingSeen(
        request: OnBoardingStatusRequest,
        callback: ResultCallback
    )
}
