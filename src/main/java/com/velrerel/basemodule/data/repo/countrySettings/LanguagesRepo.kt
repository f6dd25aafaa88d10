package com.velrerel.basemodule.data.repo.countrySettings

import model.language.CountryLanguage

/** The languages of the chosen country, and the one chosen on this device. */
interface LanguagesRepo {
    suspend fun getCountryLanguages(): List<CountryLanguage>
    fun getCurrentAppLanguage(): String
    fun saveLanguage(countryLanguage: CountryLanguage)
}
