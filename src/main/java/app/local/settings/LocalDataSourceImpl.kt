/*
 * Settings store that exposes the app's country, language, currency, user and onboarding data by
 * reading from and writing to AppPreferences. Each property getter queries preferences on every
 * access and keeps no cached copy. Each read therefore reflects whatever AppPreferences returns at
 * that moment, including values just written through the save and set methods.
 */
package app.local.settings

import app.prefs.AppPreferences
import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.basemodule.models.RemoteCountry
import com.velrerel.basemodule.models.RemoteLanguage
import com.velrerel.basemodule.models.User
import com.velrerel.basemodule.models.onboarding.MarketPlaceOnBoardingResponse

open class LocalDataSourceImpl (private val preferences: AppPreferences) :
    LocalDataSource {

    override val searchRequestTime: Long
        get() = preferences.getSearchRequestTime()

    override val currentAppCountry: String
        get() = preferences.getCountryIdentifier()

    override val currentAppLanguage: String
        get() = preferences.getLanguageCode()

    override val currentAppCurrency: String
        get() = preferences.getCurrency()

    override val mPOnBoarding: MarketPlaceOnBoardingResponse?
        get() = preferences.getMarketPlaceOnboarding()

    override val isEditOrderWaringViewed: Boolean
        get() = preferences.isEditOrderWarningViewed()

    override val countryFlagUrl: String
        get() = preferences.getCountryFlagUrl()

    /**
     * Falls back to a default User when no login details are stored, so callers never receive
     * null.
     */
    override val userDetails: User
        get() = preferences.getLoginDetails() ?: User()

    override fun getUserType(): String {
        // Whatever getUserType returns is converted to text with toString before it is handed
        // back.
        return preferences.getUserType().toString()
    }

    override val countryMobileCode: String
        get() = preferences.getCountryMobileCode()

    override fun setCountryMobileCode(code: String) {
        preferences.setCountryMobileCode(code)
    }

    override fun saveLanguage(remoteLanguage: RemoteLanguage) {
        // The code is stored in lowercase. A null code stores nothing and leaves the previously
        // saved language in place.
        remoteLanguage.code?.lowercase()?.let { preferences.setLanguageCode(it) }
    }

    override fun saveCountry(remoteCountry: RemoteCountry) {
        preferences.saveCountry(remoteCountry)
    }

    override fun saveMPOnBoarding(onBoardingResponse: MarketPlaceOnBoardingResponse) {
        preferences.setMarketPlaceOnboarding(onBoardingResponse)
    }

    override fun setEditWaringDialogViewed() {
        // Only ever records true, and nothing in this class resets the flag.
        preferences.setEditOrderWarningViewed(true)
    }
}
