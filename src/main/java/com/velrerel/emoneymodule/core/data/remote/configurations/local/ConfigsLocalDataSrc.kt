/*
 * Contract for persisting fetched app configurations, which suspends, and reading them back
 * synchronously.
 */
package com.velrerel.emoneymodule.core.data.remote.configurations.local

import com.velrerel.basemodule.models.emoney.configurations.EMoneyAppConfigs

interface ConfigsLocalDataSrc {
    suspend fun saveConfigs(configs: EMoneyAppConfigs)
    fun getSavedAppConfigurations(): EMoneyAppConfigs
}
