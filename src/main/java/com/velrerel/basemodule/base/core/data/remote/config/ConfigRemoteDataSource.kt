/*
 * Contract for loading the list of remote config entries as a suspend call.
 */
package com.velrerel.basemodule.base.core.data.remote.config

import com.velrerel.basemodule.models.ConfigrationResponse

interface ConfigRemoteDataSource {
    suspend fun remoteConfigs(): ArrayList<ConfigrationResponse>
}
