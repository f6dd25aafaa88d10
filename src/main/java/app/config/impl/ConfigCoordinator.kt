/*
 * Serves the configuration repository by passing remoteConfigs straight to the remote data source,
 * with no caching, mapping or error handling of its own.
 */
package app.config.impl

import com.velrerel.basemodule.base.core.data.remote.config.ConfigRemoteDataSource
import com.velrerel.basemodule.base.core.data.repo.config.ConfigRepository
import com.velrerel.basemodule.models.ConfigrationResponse

class ConfigCoordinator(
        private val remoteDataSource: ConfigRemoteDataSource
) : ConfigRepository {
    override suspend fun remoteConfigs(): ArrayList<ConfigrationResponse> {
        return remoteDataSource.remoteConfigs()
    }
}
