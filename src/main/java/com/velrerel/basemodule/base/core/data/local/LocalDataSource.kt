package com.velrerel.basemodule.base.core.data.local

import com.velrerel.basemodule.models.RemoteCountry
import com.velrerel.basemodule.models.RemoteLanguage
import com.velrerel.basemodule.models.User
import com.velrerel.basemodule.models.onboarding.MarketPlaceOnBoardingResponse

/**
 * Every member except getUserType has a default: saves are no-ops, and getters return empty
 * strings, false, 500, a default User or null onboarding data. An implementer must override only
 * getUserType, plus whichever values it actually stores, or callers silently get these defaults.
 */
interface LocalDataSource {
    fun saveCountry(remoteCountry: RemoteCountry) {}
    val currentAppCountry: String get() = ""
    val countryMobileCode: String get() = ""
    val countryFlagUrl: String get() = ""
    fun saveLanguage(remoteLanguage: RemoteLanguage) {}
    val currentAppLanguage: String get() = ""
    val currentAppCurrency: String get() = ""
    val searchRequestTime: Long get() = 500L
    val isEditOrderWaringViewed: Boolean get() = false
    fun setEditWaringDialogViewed() {}
    val userDetails: User get() = User()
    fun saveMPOnBoarding(onBoardingResponse: MarketPlaceOnBoardingResponse) {

    }

    val mPOnBoarding: MarketPlaceOnBoardingResponse?
        get() = null

    fun setCountryMobileCode(code: String) {

    }

    fun getUserType(): String

}
