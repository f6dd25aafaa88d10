/*
 * Implements the remote configuration source by delegating each fetch to
 * ConfigurationsApiInterface without a host argument, so the default host applies, and clears
 * cache through the shared ApiClient singleton.
 */
package com.velrerel.emoneymodule.core.data.remote.configurations

import app.network.ApiClient
import com.velrerel.basemodule.models.emoney.configurations.EMoneyAppConfigs
import com.velrerel.basemodule.models.emoney.configurations.EMoneyConfigurationEntity

class ConfigurationsRemoteDataSrcImpl(
    private val apiInterface: ConfigurationsApiInterface
) : ConfigurationsRemoteDataSrc {

    override suspend fun getConfigurations(): EMoneyConfigurationEntity {
        return apiInterface.getConfigurations()
    }

    override suspend fun getAppConfigurations(): EMoneyAppConfigs {
        return apiInterface.getAppConfigurations()
    }

    override fun clearConfigurationCache() {
        // Only the retailer configuration path constant is passed here, while the
        // app-configurations URL is a separate literal.
        ApiClient.instance.evictCachedUrlsMatching(ConfigurationsApiInterface.CONFIGURATION_API)
    }
}
