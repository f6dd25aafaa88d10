/*
 * Hides the Retrofit interface behind calls with no host parameter. The two general updates take a
 * request from the caller. The NFC, instant cash-in and MiteDex updates take no arguments because
 * the implementation builds their bodies.
 */
package com.velrerel.emoneymodule.core.data.remote.onboarding

import com.velrerel.basemodule.models.emoney.request.UpdateGeneralOnBoardingRequest
import com.velrerel.basemodule.models.emoney.request.UpdateOnBoardingSeenRequest
import com.velrerel.basemodule.models.emoney.response.GeneralOnBoardingResponse

interface GeneralOnBoardingRemoteDataSrc {

    suspend fun getGeneralOnBoarding(): GeneralOnBoardingResponse

    suspend fun updateOnboardingSeen(request: UpdateOnBoardingSeenRequest)

    suspend fun updateGeneralOnboarding(request: UpdateGeneralOnBoardingRequest)

    suspend fun updateNfcOnboardingSeen()

    suspend fun setInstantCashInOnBoardingSeen()

    suspend fun updateMiteDexOnboardingSeen()
}
