/*
 * Contract for fetching both configuration payloads as suspending calls and for resetting cached
 * configuration responses synchronously.
 */
package com.velrerel.emoneymodule.core.data.remote.configurations

import com.velrerel.basemodule.models.emoney.configurations.EMoneyAppConfigs
import com.velrerel.basemodule.models.emoney.configurations.EMoneyConfigurationEntity

interface ConfigurationsRemoteDataSrc {
    suspend fun getConfigurations(): EMoneyConfigurationEntity
    suspend fun getAppConfigurations(): EMoneyAppConfigs
    fun clearConfigurationCache()
}
