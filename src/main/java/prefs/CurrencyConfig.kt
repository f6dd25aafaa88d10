package prefs

import android.content.Context
import app.prefs.AppPreferences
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
}
