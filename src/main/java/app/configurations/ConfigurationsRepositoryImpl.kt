/*
 * Fetches app configuration from the remote source and keeps a local copy, so the later
 * synchronous read can serve the last fetched value. getAppConfigurations must succeed at least
 * once before getSavedAppConfigurations returns anything but defaults.
 */
package app.configurations

import com.velrerel.basemodule.models.emoney.configurations.EMoneyAppConfigs
import com.velrerel.emoneymodule.core.data.remote.configurations.ConfigurationsRemoteDataSrc
import com.velrerel.emoneymodule.core.data.remote.configurations.local.ConfigsLocalDataSrc
import com.velrerel.emoneymodule.core.data.repo.configurations.ConfigurationsRepo

class ConfigurationsRepositoryImpl(
    private val configurationsRemoteDataSrc: ConfigurationsRemoteDataSrc,
    private val configurationsLocalDataSrc: ConfigsLocalDataSrc
) : ConfigurationsRepo {
    override fun clearConfigurationCache() {
        // Only the remote source's cache is cleared; the locally saved copy stays as it was.
        configurationsRemoteDataSrc.clearConfigurationCache()
    }

    override suspend fun getAppConfigurations(): EMoneyAppConfigs {
        val appConfigs =  configurationsRemoteDataSrc.getAppConfigurations()
        // Saving comes after the remote call, so if that call throws, nothing is written and the
        // old copy stays.
        configurationsLocalDataSrc.saveConfigs(appConfigs)
        return appConfigs
    }

    /**
     * Goes straight to the remote source without touching local storage.
     */
    override suspend fun getConfiguration() = configurationsRemoteDataSrc.getConfigurations()

    override fun getSavedAppConfigurations(): EMoneyAppConfigs {
        val savedAppConfigurations = configurationsLocalDataSrc.getSavedAppConfigurations()
        // Before any save, this returns a default-constructed EMoneyAppConfigs rather than null.
        return  savedAppConfigurations ?: EMoneyAppConfigs()
    }
}
