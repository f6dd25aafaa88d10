/*
 * Reads the app's current language string from the languages repository and passes it through
 * unchanged.
 */
package app.language

import com.velrerel.basemodule.data.repo.countrySettings.LanguagesRepo

class CurrentLanguageProvider(private val repo: LanguagesRepo) {

    fun getCurrentLanguage(): String {
        return repo.getCurrentAppLanguage()
    }
}
