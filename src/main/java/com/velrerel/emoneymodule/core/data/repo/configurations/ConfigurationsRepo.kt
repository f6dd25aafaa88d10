/*
 * Configuration contract: the saved-configs getter and cache clear are non-suspending, while
 * fetching app configs and the configuration entity suspend.
 */
package com.velrerel.emoneymodule.core.data.repo.configurations

import com.velrerel.basemodule.models.emoney.configurations.EMoneyAppConfigs
import com.velrerel.basemodule.models.emoney.configurations.EMoneyConfigurationEntity

interface ConfigurationsRepo {
    fun getSavedAppConfigurations(): EMoneyAppConfigs
    suspend fun getAppConfigurations(): EMoneyAppConfigs
    suspend fun getConfiguration(): EMoneyConfigurationEntity
    fun clearConfigurationCache(): Unit
}
