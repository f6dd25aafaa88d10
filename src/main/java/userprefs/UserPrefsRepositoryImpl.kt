package userprefs

import app.prefs.AppPreferences

/** The stored user settings the super-app home shows its products with. */
class UserPrefsRepositoryImpl(private val appPreferences: AppPreferences) {
    fun isChildPackingUnitPriceEnabled(): Boolean = appPreferences.isChildPackingUnitPriceEnabled()
}
