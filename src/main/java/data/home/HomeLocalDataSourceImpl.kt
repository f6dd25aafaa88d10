package data.home

import app.prefs.AppPreferences
import com.velrerel.basemodule.models.User
import com.velrerel.talabatbase.core.local.home.HomeLocalDataSource

/**
 * Each method reads or writes one preference field directly, with no validation or defaulting
 * here.
 */
class HomeLocalDataSourceImpl(private val preferences: AppPreferences) : HomeLocalDataSource {

    override fun saveMaxOpenCarts(maxOpenCarts: Int) {
        preferences.maxOpenCarts = maxOpenCarts
    }

    override fun getAppLanguage(): String = preferences.languageCode

    override fun getCountry(): String = preferences.countryIdentifier

    override fun getSearchRequestTime(): Long = preferences.searchRequestTime
    override fun getHomeMostPopularSkusPosition(): Long = preferences.homeMostPopularSkusPosition

    override fun saveMPCartNotificationsThreshold(time: Long) {
        preferences.mpCartNotificationsThreshold = time
    }

    override fun getUserDetails(): User = preferences.loginDetails

    /**
     * The stored user type is turned into its string form through a template.
     */
    override fun getUserType(): String = "${preferences.userType}"

    /**
     * This returns whatever saveDate last stored, with no parsing or format check.
     */
    override fun getCachedDate(): String = preferences.date

    override fun saveIsDeviceIdInstallationAdded(isDeviceIdAdded: Boolean) {
        preferences.isDeviceInstallationAdded = isDeviceIdAdded
    }

    override fun saveDate(date: String) {
        preferences.date = date
    }

    override fun orderTrackingIsEnabled(): Boolean = preferences.isOrderTrackingEnabled

    override fun isDeviceIdInstallationAdded(): Boolean = preferences.isDeviceInstallationAdded

    override fun homeReorderIsEnabled(): Boolean = preferences.isHomeReorderToggleEnabled

}
