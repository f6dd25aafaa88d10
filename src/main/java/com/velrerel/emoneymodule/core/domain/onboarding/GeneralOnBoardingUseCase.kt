package com.velrerel.emoneymodule.core.domain.onboarding

import com.velrerel.basemodule.models.emoney.request.UpdateGeneralOnBoardingRequest
import com.velrerel.basemodule.models.emoney.request.UpdateOnBoardingSeenRequest

interface GeneralOnBoardingUseCase {
    /**
     * forceLoad defaults to false, so callers that omit it get the default behavior.
     */
    fun getGeneralOnBoarding(
        forceLoad: Boolean = false,
        callback: (GeneralOnBoardingResponse) -> Unit
    );

    /**
     * Both update calls take a request object and report through a BaseResponse callback.
     */
    fun updateOnboardingSeen(
        request: UpdateOnBoardingSeenRequest,
        callback: (BaseResponse) -> Unit
    );


    fun updateGeneralOnboarding(
        request: UpdateGeneralOnBoardingRequest,
        callback: (BaseResponse) -> Unit
    );

    /**
     * These setters take no request; each reports its outcome through a BaseResponse callback.
     */
    fun setInstantCashInOnBoardingSeen(callback: (BaseResponse) -> Unit)

    fun updateMiteDexOnboardingSeen(callback: (BaseResponse) -> Unit)

    fun updateNfcOnboardingSeen(callback: (BaseResponse) -> Unit)

}
