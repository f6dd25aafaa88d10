package prefs

import android.content.Context
import app.prefs.AppPreferences
import app.settings3.AppConfig
import com.velrerel.basemodule.models.RamadanThemeModel
import com.velrerel.basemodule.models.User

/**
 * The stored session and market settings that the base screens read, through AppPreferences.
 */
class CurrencyConfig(context: Context) {
    private val prefs = AppPreferences(context)

    val isLoggedIn: Boolean
        get() = prefs.isLoggedIn()

    val currentUser: User?
        get() = prefs.getLoginDetails()

    fun languageCode(): String = prefs.getLanguageCode()

    fun countryCode(): String = prefs.getLanguageCountryCodeOrDefault()

    fun userName(): String? = currentUser?.name

    /** No second phone or e-mail is stored for a retailer. */
    fun secondaryPhone(): String? = null

    fun email(): String? = null

    fun isGuest(): Boolean = !prefs.isLoggedIn()

    fun ssoHost(): String? = prefs.getSsoBaseUrl()

    fun marketCode(): String = prefs.getCountryIdentifier()

    /** Nothing stores a seasonal theme, so none is in force. */
    fun ramadanTheme(): RamadanThemeModel? = null

    val language: String
        get() = languageCode()

    val country: String
        get() = countryCode()

    val isAnimationEnabled: Boolean
        get() = prefs.isAnimationConfig()

    /** No extra feature switch is stored for the base screens. */
    val isFeatureEnabled: Boolean
        get() = false

    /** "retailers", "agents" or "telesales". */
    val userType: String?
        get() = prefs.getUserType()

    /** The retailer the session acts for. */
    val retailer: User?
        get() = prefs.getLoginDetails()

    /** The sales agent (or telesales user) signed in on behalf of a retailer. */
    val agentUser: User?
        get() = prefs.getStakeholderUser()

    val agentPhoneNumber: String?
        get() = agentUser?.phoneNumber

    /** The build the events are tagged with: "debug" or "release". */
    val environment: String?
        get() = if (AppConfig.isDebug) "debug" else "release"

    /** The currency label of the retailer's market. */
    fun currencyCode(): String = prefs.getCurrency()

    /** Whether credit fees are shown to the retailer. */
    fun shouldShowFees(): Boolean = prefs.isCreditFeesEnabled()

    fun saveLocation(latitude: String, longitude: String) = prefs.setLocation(latitude, longitude)

    /** The CBS guide tour records itself as seen when it closes (AppPreferences.isCbsGuide). */
    fun update(seen: Boolean) = prefs.setCbsGuide(seen)
}
