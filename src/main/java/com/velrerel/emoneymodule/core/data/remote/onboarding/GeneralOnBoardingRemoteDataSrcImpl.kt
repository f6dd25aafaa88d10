/*
 * Forwards each call to GeneralOnBoardingApiInterface and never passes baseUrl, so the host always
 * comes from AppConfig. It adds no caching, retry or error mapping. Network and HTTP failures
 * therefore propagate out of each suspend call unchanged, and callers must handle them.
 */
package com.velrerel.emoneymodule.core.data.remote.onboarding

import com.velrerel.basemodule.models.emoney.request.OnBoardingStatusRequest
import com.velrerel.basemodule.models.emoney.request.UpdateGeneralOnBoardingRequest
import com.velrerel.basemodule.models.emoney.request.UpdateOnBoardingSeenRequest
import com.velrerel.basemodule.models.emoney.response.GeneralOnBoardingResponse

class GeneralOnBoardingRemoteDataSrcImpl(private val api: GeneralOnBoardingApiInterface) :
    GeneralOnBoardingRemoteDataSrc {

    override suspend fun getGeneralOnBoarding(): GeneralOnBoardingResponse {
        return api.getGeneralOnBoarding()
    }

    override suspend fun updateOnboardingSeen(request: UpdateOnBoardingSeenRequest) {
        api.updateOnboardingSeen(request = request)
    }

    override suspend fun updateGeneralOnboarding(request: UpdateGeneralOnBoardingRequest) {
        api.updateGeneralOnboarding(request = request)
    }

    override suspend fun updateNfcOnboardingSeen() {
        // Always sends viewed = true; no path here resets the NFC onboarding.
        api.updateNfcOnboardingSeen(request = OnBoardingStatusRequest(viewed = true))
    }

    override suspend fun setInstantCashInOnBoardingSeen() {
        // The positional argument binds to the body because setInstantCashInOnBoardingSeen
        // declares the request first. As in the NFC call, viewed is fixed to true.
        api.setInstantCashInOnBoardingSeen(OnBoardingStatusRequest(viewed = true))
    }

    override suspend fun updateMiteDexOnboardingSeen() {
        // Relies on the interface default, so the body is a MiteDexUpdateOnBoardingRequest built
        // with no arguments.
        api.updateMiteDexOnboardingSeen()
    }
}
