/*
 * Forwards each credit call to BaseCreditApiInterface, letting the base URL default to UrlConfig.
 */
package com.velrerel.talabatbase.core.remote.credit

import com.velrerel.talabatbase.core.models.CreditToggleRequest

open class CreditRemoteDataSourceImpl(
    private val creditApiInterface: BaseCreditApiInterface
) : BaseCreditRemoteDataSource {

    /**
     * Always sends isActive = false, so this call can only switch credit onboarding off.
     */
    override suspend fun togglePelneRexOnBoarding(userType: String) =
        creditApiInterface.toggleCreditOnBoarding(
            userType,
            toggleCredit = CreditToggleRequest(isActive = false)
        )

    /**
     * cityId is named because the API's second parameter is baseUrl, which keeps its default.
     */
    override suspend fun creditBalance(cityId: Int, userType: String) =
        creditApiInterface.creditBalance(userType, cityId = cityId)
}
