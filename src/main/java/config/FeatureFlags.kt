package config

import app.settings3.AppConfig

/**
 * The signed-in user's details that the support chat and menus read, set when the activity
 * starts (AbstractBaseActivity.setupFeatureFlags), and the switches that follow the build.
 */
object FeatureFlags {
    var userName: String = ""
        private set
    var secondaryPhone: String = ""
        private set
    var email: String = ""
        private set
    var isGuestMode: Boolean = false
        private set
    var language: String = ""
        private set
    var host: String = ""
        private set

    fun setUserName(value: String) {
        userName = value
    }

    fun setSecondaryPhone(value: String) {
        secondaryPhone = value
    }

    fun setEmail(value: String) {
        email = value
    }

    fun setGuestMode(value: Boolean) {
        isGuestMode = value
    }

    fun setLanguage(value: String) {
        language = value
    }

    fun setHost(value: String) {
        host = value
    }

    /** No host came from the preferences. */
    fun needsDefaultHost(): Boolean = host.isBlank()

    /** The guest mode switch: a guest gets no account menu. */
    fun isEnabled(): Boolean = isGuestMode

    /** E-money ships with the full flavor. */
    fun isEMoneyEnabled(): Boolean = AppConfig.isFullFlavor

    fun isDebugEnabled(): Boolean = AppConfig.isDebug

    /** The host of the open commerce endpoints (countries and languages). */
    fun getPlatformBaseUrl(): String = AppConfig.apiHostAlt

    /** The main-system host the credit history is asked of. */
    fun getLiveEndPoint(): String = app.settings3.AppConfig.domain
}
