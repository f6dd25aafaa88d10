/*
 * Serves home-screen local values by passing each read and write straight to a single
 * AppPreferences call, with no caching or state of its own. A value read here is whatever was last
 * saved in AppPreferences, whether through this class or elsewhere.
 */
package data.home

import app.prefs.AppPreferences
import com.velrerel.basemodule.models.User
import com.velrerel.talabatbase.core.local.home.HomeLocalDataSource

class HomeLocalDataSourceImpl(private val preferences: AppPreferences) : HomeLocalDataSource {

    override fun saveMaxOpenCarts(maxOpenCarts: Int) {
        preferences.setMaxOpenCarts(maxOpenCarts)
    }

    override fun getAppLanguage(): String = preferences.getLanguageCode()

    override fun getCountry(): String = preferences.getCountryIdentifier()

    override fun getSearchRequestTime(): Long = preferences.getSearchRequestTime()
    override fun getHomeMostPopularSkusPosition(): Long = preferences.getHomeMostPopularSkusPosition()

    override fun saveMPCartNotificationsThreshold(time: Long) {
        preferences.setMpCartNotificationsThreshold(time)
    }

    override fun getUserDetails(): User? = preferences.getLoginDetails()

    /**
     * The string template turns whatever getUserType returns into its text form, so the result is
     * never null.
     */
    override fun getUserType(): String = "${preferences.getUserType()}"

    override fun getCachedDate(): String? = preferences.getDate()

    override fun saveIsDeviceIdInstallationAdded(isDeviceIdAdded: Boolean) {
        preferences.setDeviceInstallationAdded(isDeviceIdAdded)
    }

    /**
     * A null date is saved as an empty string, so the earlier date is overwritten rather than
     * kept.
     */
    override fun saveDate(date: String?) {
        preferences.setDate(date ?: "")
    }

    override fun orderTrackingIsEnabled(): Boolean = preferences.isOrderTrackingEnabled()

    override fun isDeviceIdInstallationAdded(): Boolean = preferences.isDeviceInstallationAdded()

    override fun homeReorderIsEnabled(): Boolean = preferences.isHomeReorderToggleEnabled()

}
