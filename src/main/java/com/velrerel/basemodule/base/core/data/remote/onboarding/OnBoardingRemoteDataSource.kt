/*
 * Contract for reading and updating onboarding state per user type. One pair of calls handles
 * commerce onboarding types and another pair handles marketplace types. Callers pass typed
 * entries, not raw strings.
 */
package com.velrerel.basemodule.base.core.data.remote.onboarding

import retrofit2.Response
import com.velrerel.basemodule.base.core.domain.onboarding.MarketPlaceOnBoardingType
import com.velrerel.basemodule.base.core.domain.onboarding.OnBoardingType
import com.velrerel.basemodule.models.onboarding.MarketPlaceOnBoardingResponse
import com.velrerel.basemodule.models.onboarding.OnBoardingResponse

interface OnBoardingRemoteDataSource {

    suspend fun getGeneralOnBoarding(
        userType: String,
        types: List<OnBoardingType>
    ): ArrayList<OnBoardingResponse>

    suspend fun updateBoarding(userType: String, types: List<OnBoardingType>)

    suspend fun getMPGeneralOnBoarding(
        userType: String,
        types: List<MarketPlaceOnBoardingType>
    ): MarketPlaceOnBoardingResponse

    /**
     * Only this update exposes Response, so callers must check its status themselves.
     */
    suspend fun updateMPOnBoarding(
        userType: String,
        types: List<MarketPlaceOnBoardingType>
    ): Response<Unit>
}
