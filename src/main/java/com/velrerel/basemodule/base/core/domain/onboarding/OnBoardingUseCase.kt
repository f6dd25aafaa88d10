/*
 * Contract for loading and updating general and marketplace onboarding. Loads and updates report
 * back through callbacks, while the stored marketplace response is read and written directly.
 * General onboarding is delivered as mapped details rather than as a Result.
 */
package com.velrerel.basemodule.base.core.domain.onboarding

import com.velrerel.basemodule.models.onboarding.BaseOnBoardingDetails
import com.velrerel.basemodule.models.onboarding.MarketPlaceOnBoardingResponse
import app.result2.CoroutinesHelpers as Result

interface OnBoardingUseCase {
    fun getGeneralOnBoarding(
        types: List<OnBoardingType>,
        callback: (List<BaseOnBoardingDetails>) -> Unit
    )

    fun getMPGeneralOnBoarding(
        types: List<MarketPlaceOnBoardingType>,
        callback: (Result) -> Unit
    )

    fun getMPOnBoardingResponse(): MarketPlaceOnBoardingResponse?

    fun saveMPOnBoardingResponse(response: MarketPlaceOnBoardingResponse?)

    fun updateBoarding(
        types: List<OnBoardingType>,
        callback: (Result) -> Unit
    )

    fun updateMPOnBoarding(types: List<MarketPlaceOnBoardingType>, callback: (Result) -> Unit)
}
