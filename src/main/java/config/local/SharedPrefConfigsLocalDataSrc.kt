/*
 * Adapts AppPreferences to ConfigsLocalDataSrc, reading and writing the e-money configs through
 * the imported emoneyAppConfigs extension property.
 */
package config.local

import app.prefs.emoneyAppConfigs

import app.prefs.AppPreferences
import com.velrerel.basemodule.models.emoney.configurations.EMoneyAppConfigs
import com.velrerel.emoneymodule.core.data.remote.configurations.local.ConfigsLocalDataSrc

class SharedPrefConfigsLocalDataSrc(
    private val sharedPrefHelper: AppPreferences
) : ConfigsLocalDataSrc {

    override fun getSavedAppConfigurations(): EMoneyAppConfigs = sharedPrefHelper.emoneyAppConfigs

    /**
     * This is a suspend function only to match the interface; the body is a plain property
     * assignment.
     */
    override suspend fun saveConfigs(configs: EMoneyAppConfigs) {
        sharedPrefHelper.emoneyAppConfigs = configs
    }
}
