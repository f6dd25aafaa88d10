package com.velrerel.emoneymodule.core.domain.onboarding

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.models.emoney.request.UpdateGeneralOnBoardingRequest
import com.velrerel.basemodule.models.emoney.request.UpdateOnBoardingSeenRequest

interface GeneralOnBoardingUseCase {
    /**
     * forceLoad defaults to false, so callers that omit it get the default behavior.
     */
    fun getGeneralOnBoarding(
        forceLoad: Boolean = false,
        callback: (CoroutinesHelpers) -> Unit
    );

    /**
     * Both update calls take a request object and report through a CoroutinesHelpers callback.
     */
    fun updateOnboardingSeen(
        request: UpdateOnBoardingSeenRequest,
        callback: (CoroutinesHelpers) -> Unit
    );


    fun updateGeneralOnboarding(
        request: UpdateGeneralOnBoardingRequest,
        callback: (CoroutinesHelpers) -> Unit
    );

    /**
     * These setters take no request; each reports its outcome through a CoroutinesHelpers callback.
     */
    fun setInstantCashInOnBoardingSeen(callback: (CoroutinesHelpers) -> Unit)

    fun updateMiteDexOnboardingSeen(callback: (CoroutinesHelpers) -> Unit)

    fun updateNfcOnboardingSeen(callback: (CoroutinesHelpers) -> Unit)

}
