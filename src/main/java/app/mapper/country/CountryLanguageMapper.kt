package app.mapper.country

import com.velrerel.basemodule.models.RemoteLanguage
import model.language.CountryLanguage

class CountryLanguageMapper {

    /**
     * Copies each field across unchanged, so a new field on CountryLanguage must be added here and
     * in toCountryLanguage or it is lost in one direction.
     */
    fun toRemoteLanguage(countryLanguage: CountryLanguage): RemoteLanguage {
        return RemoteLanguage(
            id = countryLanguage.remoteLanguageId,
            code = countryLanguage.languageCode,
            name = countryLanguage.languageName
        )
    }
    private fun toCountryLanguage(remoteLanguage: RemoteLanguage): CountryLanguage {
        return CountryLanguage(
            remoteLanguageId = remoteLanguage.id,
            languageCode = remoteLanguage.code,
            languageName = remoteLanguage.name
        )
    }

    /**
     * Keeps input order and size; an empty input gives an empty list.
     */
    fun toCountryLanguages(remoteCountryLanguages: List<RemoteLanguage>): List<CountryLanguage> {
        val list = mutableListOf<CountryLanguage>()
        remoteCountryLanguages.forEach {
            list.add(toCountryLanguage(it))
        }
        return list
    }
}
