/*
 * Serves device installation, app and user settings, geo data and remote configs by delegating to
 * a remote source, while the installation-added flag is kept in the local source. The user type is
 * read once, when the object is built, and appSettings, userGeo and userSettings reuse it. The
 * callback-based methods pass Success and ErrorResult results through unchanged.
 */
package app.settings4

import com.velrerel.basemodule.models.AddDeviceInstallationParams
import com.velrerel.talabatbase.core.local.home.HomeLocalDataSource
import com.velrerel.talabatbase.core.remote.settings.SettingsRemoteDataSource
import com.velrerel.talabatbase.core.repo.settings.SettingsRepository
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success

class SettingsCoordinator(
    private val remoteDataSource: SettingsRemoteDataSource,
    private val localDataSource: HomeLocalDataSource,
) : SettingsRepository {
    /**
     * Because it is read only once, a user type changed later in the local source is not seen by
     * this instance.
     */
    private val userType = localDataSource.getUserType()
    override suspend fun addDeviceInstallation(
        params: AddDeviceInstallationParams
    ) = remoteDataSource.addDeviceInstallation(params)

    override suspend fun appSettings() = remoteDataSource.appSettings(userType)

    override fun clearUserSettingsApiCache() {
        remoteDataSource.clearUserSettingsApiCache()
    }


    override fun getDeviceInstallationId(callback: (CoroutinesHelpers) -> Unit) {
        // A result that is neither Success nor ErrorResult never reaches the callback, and
        // remoteConfigsFirebase behaves the same way.
        remoteDataSource.getDeviceInstallationId { result ->
            when (result) {
                is Success -> callback(result)
                is ErrorResult -> callback(result)
            }
        }
    }

    override fun isDeviceIdInstallationAdded() = localDataSource.isDeviceIdInstallationAdded()

    override fun remoteConfigsFirebase(callback: (CoroutinesHelpers) -> Unit) {
        remoteDataSource.remoteConfigsFireBase { result ->
            when (result) {
                is Success -> callback(result)
                is ErrorResult -> callback(result)
            }
        }
    }

    override fun saveIsDeviceIdInstallationAdded(shouldAdd: Boolean) {
        localDataSource.saveIsDeviceIdInstallationAdded(shouldAdd)
    }

    override suspend fun userGeo() = remoteDataSource.userGeo(userType)

    override suspend fun userSettings() = remoteDataSource.userSettings(userType)

}
