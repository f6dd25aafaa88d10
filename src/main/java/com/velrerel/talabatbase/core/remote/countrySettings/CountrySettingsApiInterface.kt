/*
 * Retrofit endpoints for the language and country lists, both suspending and returning parsed
 * lists.
 */
package com.velrerel.talabatbase.core.remote.countrySettings

import com.velrerel.basemodule.models.RemoteCountry
import com.velrerel.basemodule.models.RemoteLanguage
import config.FeatureFlags
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface CountrySettingsApiInterface {


    /**
     * A full URL whose host comes from the path argument, so it bypasses Retrofit's base URL; the
     * countries call stays relative to it.
     */
    @GET("https://{base_url}/commerce/api/open/v1/languages")
    suspend fun getLanguages(@Path("base_url") baseUrl: String = FeatureFlags.getPlatformBaseUrl()): List<RemoteLanguage>

    @GET("commerce/api/open/v1/countries")
    suspend fun getCountriesSetting(@Query("application_build_variant") variantName: String = "full"): List<RemoteCountry>
}
