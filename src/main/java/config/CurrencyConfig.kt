package config

import android.content.Context
import app.prefs.AppPreferences

/**
 * The guide tour's stored state as the CBS guide tour updates it when it closes: `update(true)`
 * records the tour as seen, so category details offers it once (AppPreferences.isCbsGuide).
 */
class CurrencyConfig(context: Context) {
    private val prefs = AppPreferences(context)

    fun update(seen: Boolean) = prefs.setCbsGuide(seen)
}
