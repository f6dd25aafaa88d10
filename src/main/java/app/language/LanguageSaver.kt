/*
 * Saves a chosen CountryLanguage through the languages repository and adds no checks or changes of
 * its own.
 */
package app.language

import com.velrerel.basemodule.data.repo.countrySettings.LanguagesRepo
import model.language.CountryLanguage

class LanguageSaver(private val repo: LanguagesRepo) {

    fun saveCountryLanguage(countryLanguage: CountryLanguage) {
        repo.saveLanguage(countryLanguage)
    }
}
