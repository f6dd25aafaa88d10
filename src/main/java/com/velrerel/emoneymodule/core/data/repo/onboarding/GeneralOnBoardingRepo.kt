/*
 * Suspending contract to read general onboarding state and to record onboarding updates and seen
 * flags. Some flows use request objects, others have dedicated parameterless calls. The read
 * returns a nullable response, so callers must handle its absence.
 */
package com.velrerel.emoneymodule.core.data.repo.onboarding

import com.velrerel.basemodule.models.emoney.request.UpdateGeneralOnBoardingRequest
import com.velrerel.basemodule.models.emoney.request.UpdateOnBoardingSeenRequest
import com.velrerel.basemodule.models.emoney.response.GeneralOnBoardingResponse

interface GeneralOnBoardingRepo {
    suspend fun getGeneralOnBoarding(forceLoad: Boolean): GeneralOnBoardingResponse?
    suspend fun updateGeneralOnboarding(request: UpdateGeneralOnBoardingRequest)
    suspend fun updateOnboardingSeen(request: UpdateOnBoardingSeenRequest)
    suspend fun updateMiteDexOnboardingSeen()
    suspend fun updateNfcOnboardingSeen()
    suspend fun setInstantCashInOnBoardingSeen()
}
