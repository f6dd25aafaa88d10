/*
 * Declares Retrofit endpoints that fetch the retailer configuration and the app configurations as
 * suspending calls, each on an absolute HTTPS URL whose host segment defaults to
 * AppConfig.instance.apiHostAlt.
 */
package com.velrerel.emoneymodule.core.data.remote.configurations

import app.settings3.AppConfig
import com.velrerel.basemodule.models.emoney.configurations.EMoneyAppConfigs
import com.velrerel.basemodule.models.emoney.configurations.EMoneyConfigurationEntity
import retrofit2.http.GET
import retrofit2.http.Path

interface ConfigurationsApiInterface {

    @GET("https://{base_url}/$CONFIGURATION_API")
    suspend fun getConfigurations(
        @Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt
    ): EMoneyConfigurationEntity

    @GET("https://{base_url}/emoney/api/retailers/v1/app-configurations")
    suspend fun getAppConfigurations(
        @Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt
    ): EMoneyAppConfigs

    companion object {
        /**
         * Also passed to ApiClient.instance.evictCachedUrlsMatching by
         * ConfigurationsRemoteDataSrcImpl, so editing this path changes what cache clearing
         * targets.
         */
        const val CONFIGURATION_API = "emoney/api/retailers/v1/retailers/configuration"
    }
}
