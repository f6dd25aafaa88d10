/*
 * Converts languages between CountryLanguage and RemoteLanguage by copying id, code and name; the
 * model-to-remote direction works per item, while remote-to-model is public only as a list
 * operation.
 */
package app.mapper.country

import com.velrerel.basemodule.models.RemoteLanguage
import model.language.CountryLanguage

class CountryLanguageMapper {

    fun toRemoteLanguage(countryLanguage: CountryLanguage): RemoteLanguage {
        return RemoteLanguage(
            id = countryLanguage.id,
            code = countryLanguage.code,
            name = countryLanguage.name
        )
    }
    private fun toCountryLanguage(remoteLanguage: RemoteLanguage): CountryLanguage {
        return CountryLanguage(
            id = remoteLanguage.id,
            code = remoteLanguage.code,
            name = remoteLanguage.name
        )
    }

    /**
     * Builds a new list in input order with one CountryLanguage per element; an empty input yields
     * an empty list.
     */
    fun toCountryLanguages(remoteCountryLanguages: List<RemoteLanguage>): List<CountryLanguage> {
        val list = mutableListOf<CountryLanguage>()
        remoteCountryLanguages.forEach {
            list.add(toCountryLanguage(it))
        }
        return list
    }
}
