/*
 * Maps the network country and the device locale to a supported country and UI language.
 * getCurrentLanguageCode reads the locale's language, takes the country from
 * getNetworkCountryCode, and passes both to resolveSupportedLanguage. resolveLanguageForCountry is
 * a second mapping with different fallbacks. A country outside the listed set falls back to Egypt
 * and Arabic.
 */
package app.settings3

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager

object LocaleDefaults {
    /**
     * Returns true when the given country is NOT Egypt (for example: Saudi Arabia or Morocco).
     */
    fun isNotEgyptCountry(currentCountry: String): Boolean =
        !currentCountry.equals("EG", ignoreCase = true)

    /** True for a country code that is set (the settings screen offers languages only then). */
    fun isValid(countryCode: String?): Boolean = !countryCode.isNullOrBlank()

    /**
     * Returns a listed ISO exactly as TelephonyManager reports it, so its letter case is not
     * normalised. ZM maps to SA, and any other value becomes EG.
     */
    fun getNetworkCountryCode(context: Context): String {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return when {
            tm.networkCountryIso.equals("EG", ignoreCase = true) ||
            tm.networkCountryIso.equals("MA", ignoreCase = true) ||
            tm.networkCountryIso.equals("SA", ignoreCase = true) ||
            tm.networkCountryIso.equals("KE", ignoreCase = true) ||
            tm.networkCountryIso.equals("rw", ignoreCase = true) ||
            tm.networkCountryIso.equals("TZ", ignoreCase = true) ||
            tm.networkCountryIso.equals("IQ", ignoreCase = true)-> tm.networkCountryIso
            // Example: a Zambian network yields "SA", so resolveSupportedLanguage then returns
            // "en".
            tm.networkCountryIso.equals("ZM", ignoreCase = true) -> "SA"
            else -> "EG"
        }
    }

    /**
     * MA keeps ar or fr and KE keeps en or sw. SA, rw and TZ each get one fixed language, and any
     * other country gets ar. For example, ("fr", "KE") gives "en".
     */
    fun resolveSupportedLanguage(langCode: String, countryCode: String): String {
        return when {
            countryCode.equals("MA", ignoreCase = true) -> {
                if (langCode == "ar" || langCode == "fr") langCode else "ar"
            }
            countryCode.equals("SA", ignoreCase = true) -> "en"
            countryCode.equals("KE", ignoreCase = true) -> {
                if (langCode == "en" || langCode == "sw") langCode else "en"
            }
            countryCode.equals("rw", ignoreCase = true) -> "rw"
            countryCode.equals("TZ", ignoreCase = true) -> "sw"
            else -> "ar"
        }
    }

    /**
     * Unlike resolveSupportedLanguage, SA keeps "ar" here and MA falls back to "fr" rather than
     * "ar". For example, ("de", "MA") gives "fr" and ("ar", "SA") gives "ar".
     */
    fun resolveLanguageForCountry(langCode: String, countryCode: String): String {
        return when {
            countryCode.equals("SA", ignoreCase = true) -> {
                if (langCode == "ar") "ar" else "en"
            }
            countryCode.equals("MA", ignoreCase = true) -> {
                when (langCode) {
                    "ar" -> "ar"
                    else -> "fr"
                }
            }
            countryCode.equals("KE", ignoreCase = true) -> {
                when (langCode) {
                    "sw" -> "sw"
                    else -> "en"
                }
            }
            countryCode.equals("rw", ignoreCase = true) -> {
                if (langCode == "rw") "rw" else "en"
            }
            countryCode.equals("TZ", ignoreCase = true) -> {
                when (langCode) {

                    "sw" -> "sw"
                    else -> "en"
                }
            }
            else -> "ar"
        }
    }

    fun getCurrentLanguageCode(context: Context): String {
        // From API 24 the configuration holds a locale list whose first entry is the primary
        // language; older versions read the single locale field.
        val currentLangCode = if (Build.VERSION.SDK_INT >= 24) {
            context.resources.configuration.locales[0].language
        } else {
            context.resources.configuration.locale.language
        }
        val countryCode = getNetworkCountryCode(context)
        return resolveSupportedLanguage(currentLangCode, countryCode)
    }
}
