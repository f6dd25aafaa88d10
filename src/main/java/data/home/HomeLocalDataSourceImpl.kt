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
        preferences.setMaxOpenCarts(maxOpenCarts)
    }

    override val appLanguage: String get() = preferences.getLanguageCode()

    override val country: String get() = preferences.getCountryIdentifier()

    override val searchRequestTime: Long get() = preferences.getSearchRequestTime()
    override val homeMostPopularSkusPosition: Long get() = preferences.getHomeMostPopularSkusPosition()

    override fun saveMPCartNotificationsThreshold(cartNotificationsThreshold: Long) {
        preferences.setMpCartNotificationsThreshold(cartNotificationsThreshold)
    }

    override val userDetails: User? get() = preferences.getLoginDetails()

    /**
     * The stored user type is turned into its string form through a template.
     */
    override val userType: String get() = "${preferences.getUserType()}"

    /**
     * This returns whatever saveDate last stored, with no parsing or format check.
     */
    override val cachedDate: String? get() = preferences.getDate()

    override fun saveIsDeviceIdInstallationAdded(isAdded: Boolean) {
        preferences.setDeviceInstallationAdded(isAdded)
    }

    override fun saveDate(date: String?) {
        preferences.setDate(date ?: "")
    }

    override fun orderTrackingIsEnabled(): Boolean = preferences.isOrderTrackingEnabled()

    override fun isDeviceIdInstallationAdded(): Boolean = preferences.isDeviceInstallationAdded()

    override fun homeReorderIsEnabled(): Boolean = preferences.isHomeReorderToggleEnabled()

}
