/*
 * Suspending country and language fetches without parameters, so callers cannot choose host or
 * variant.
 */
package com.velrerel.talabatbase.core.remote.countrySettings

import com.velrerel.basemodule.models.RemoteCountry
import com.velrerel.basemodule.models.RemoteLanguage

interface CountrySettingsRemoteDataSource {
    suspend fun getCountriesSetting(): List<RemoteCountry>
    suspend fun getLanguages(): List<RemoteLanguage>
}
