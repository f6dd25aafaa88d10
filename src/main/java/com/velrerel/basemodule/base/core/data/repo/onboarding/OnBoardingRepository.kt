/*
 * Repository contract for two onboarding flows: general onboarding keyed by OnBoardingType and
 * marketplace onboarding keyed by MarketPlaceOnBoardingType. Each flow has a suspending fetch and
 * an update call. A marketplace response can also be stored with saveMPOnBoardingResponse and read
 * back later without suspending.
 */
package com.velrerel.basemodule.base.core.data.repo.onboarding

import com.velrerel.basemodule.base.core.domain.onboarding.MarketPlaceOnBoardingType
import com.velrerel.basemodule.base.core.domain.onboarding.OnBoardingType
import com.velrerel.basemodule.models.onboarding.MarketPlaceOnBoardingResponse
import com.velrerel.basemodule.models.onboarding.OnBoardingResponse
import retrofit2.Response
import java.util.ArrayList

interface OnBoardingRepository {
    suspend fun getGeneralOnBoarding(types: List<OnBoardingType>): ArrayList<OnBoardingResponse>
    suspend fun updateBoarding(types: List<OnBoardingType>)

    /**
     * The result is nullable, so callers must handle a missing marketplace response.
     */
    suspend fun getMPGeneralOnBoarding(types: List<MarketPlaceOnBoardingType>): MarketPlaceOnBoardingResponse?
    suspend fun updateMPOnBoarding(
        fragmentCodes: List<MarketPlaceOnBoardingType>
    ): Response<Unit>

    /**
     * Saved response is what getMPOnBoardingResponse returns later; null until one is saved.
     */
    fun saveMPOnBoardingResponse(res: MarketPlaceOnBoardingResponse?)
    fun getMPOnBoardingResponse(): MarketPlaceOnBoardingResponse?
    fun getCurrency(): String
}
