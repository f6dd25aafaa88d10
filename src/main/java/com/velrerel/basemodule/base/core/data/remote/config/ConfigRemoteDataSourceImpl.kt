/*
 * Fulfils the config data source by calling the API with no arguments, so the default host and
 * application id always apply.
 */
package com.velrerel.basemodule.base.core.data.remote.config

import com.velrerel.basemodule.models.ConfigrationResponse

class ConfigRemoteDataSourceImpl(private val configApiInterface: ConfigApiInterface) :
    ConfigRemoteDataSource {
    override suspend fun remoteConfigs(): ArrayList<ConfigrationResponse> {
        return configApiInterface.remoteConfig()
    }
}
