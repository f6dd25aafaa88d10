/*
 * Routes commerce onboarding calls to OnBoardingApiInterface and marketplace calls to
 * MarketPlaceOnBoardingApiInterface, mapping each typed entry to its value string before sending.
 * baseUrl is never passed, so every call uses its default host. The two updates carry the list
 * differently: commerce wraps it in UpdateOnBoardingBody, while marketplace sends the bare list.
 */
package com.velrerel.basemodule.base.core.data.remote.onboarding

import retrofit2.Response
import com.velrerel.basemodule.base.core.domain.onboarding.MarketPlaceOnBoardingType
import com.velrerel.basemodule.base.core.domain.onboarding.OnBoardingType
import com.velrerel.basemodule.models.onboarding.MarketPlaceOnBoardingResponse
import com.velrerel.basemodule.models.onboarding.OnBoardingResponse
import com.velrerel.basemodule.models.onboarding.UpdateOnBoardingBody

class OnBoardingRemoteDataSourceImpl(
    private val onBoardingApiInterface: OnBoardingApiInterface,
    private val marketPlaceOnBoardingApiInterface: MarketPlaceOnBoardingApiInterface,
) : OnBoardingRemoteDataSource {

    override suspend fun getGeneralOnBoarding(
        userType: String,
        types: List<OnBoardingType>
    ): ArrayList<OnBoardingResponse> {
        // An empty types list maps to an empty list rather than null, and Retrofit then sends no
        // type parameters. For example, two entries become ?type=x&type=y using their value
        // strings.
        return onBoardingApiInterface.getGeneralOnBoarding(userType, types = types.map {
            it.value
        })
    }

    override suspend fun getMPGeneralOnBoarding(
        userType: String,
        types: List<MarketPlaceOnBoardingType>
    ): MarketPlaceOnBoardingResponse {
        return marketPlaceOnBoardingApiInterface.getMPGeneralOnBoarding(userType, types = types.map {
            it.value
        })


    }

    override suspend fun updateBoarding(userType: String, types: List<OnBoardingType>) {
        // The API call returns Unit, so this return passes no data back.
        return onBoardingApiInterface.updateBoarding(
            userType,
            updateOnBoardingBody = UpdateOnBoardingBody(types = types.map { it.value })
        )
    }

    override suspend fun updateMPOnBoarding(
        userType: String,
        types: List<MarketPlaceOnBoardingType>
    ): Response<Unit> {
        // The Response is returned untouched, so a failing status reaches the caller without an
        // exception being thrown here.
        return marketPlaceOnBoardingApiInterface.updateMPOnBoarding(userType, types = types.map { it.value })

    }
}
