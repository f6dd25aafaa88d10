package com.velrerel.basemodule.data.repo.countrySettings

import com.velrerel.basemodule.domin.models.Country

/** The countries the app serves, and the one chosen on this device with its settings. */
interface CountriesRepo {
    fun getAppCurrency(): String
    suspend fun getCountries(): List<Country>
    fun getCountryFlagUrl(): String
    fun getCountryMobileCode(): String
    fun getCurrentAppCountry(): String
    fun saveCountry(country: Country)
    fun setCountryMobileCode(code: String)
}
