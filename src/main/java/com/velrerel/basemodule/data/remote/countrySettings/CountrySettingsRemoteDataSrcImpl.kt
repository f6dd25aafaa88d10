/*
 * Hands each request straight to the API interface and returns its list as it arrives, with no
 * caching, mapping or error handling here, so any exception from the call reaches the caller of
 * these suspend functions.
 */
package com.velrerel.basemodule.data.remote.countrySettings

import com.velrerel.basemodule.models.RemoteCountry
import com.velrerel.basemodule.models.RemoteLanguage
import com.velrerel.talabatbase.core.remote.countrySettings.CountrySettingsApiInterface
import com.velrerel.talabatbase.core.remote.countrySettings.CountrySettingsRemoteDataSource

/** Fetches the countries and languages with the API's default host and build variant. */
class CountrySettingsRemoteDataSrcImpl(private val api: CountrySettingsApiInterface) :
    CountrySettingsRemoteDataSource {
    override suspend fun getCountriesSetting(): List<RemoteCountry> = api.getCountriesSetting()

    override suspend fun getLanguages(): List<RemoteLanguage> = api.getLanguages()
}
