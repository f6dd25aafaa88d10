/*
 * Answers whether the marketplace setting is on by delegating each call to AppPreferences.
 */
package app.prefs2

import app.prefs.AppPreferences

class PrefFlagReader(
    private val sharedPrefHelper: AppPreferences
) {

    fun isEnabled(): Boolean {
        return sharedPrefHelper.isMarketPlaceEnabled()
    }
}
