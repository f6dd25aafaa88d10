/*
 * Declares configuration loading: two fetches that answer through callbacks, a synchronous read of
 * saved configs that may return null, and a cache clear.
 */
package com.velrerel.emoneymodule.core.domain.configurations

import com.velrerel.basemodule.models.emoney.configurations.EMoneyAppConfigs
import app.result2.CoroutinesHelpers

interface GetConfigurationsUseCase {

    fun getConfigurations(

        callback: Function1<CoroutinesHelpers, Unit>

    )



    fun getSavedAppConfigurations(): EMoneyAppConfigs?
    fun getAppConfigurations(callback: Function1<CoroutinesHelpers, Unit>)
    fun clearCache()
}
