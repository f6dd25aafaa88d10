/*
 * Fetches MP settings from the remote source for the user type stored locally. It saves two of
 * their values to the local store and then returns the settings unchanged.
 */
package mp.settings

import com.velrerel.talabatbase.core.local.home.HomeLocalDataSource
import com.velrerel.talabatbase.core.models.MPSettings
import com.velrerel.talabatbase.core.remote.mpsettings.MPSettingsRemoteDataSource
import com.velrerel.talabatbase.core.repo.mpsettings.MPSettingsRepository

class MPSettingsRepositoryImpl(
    private val mpSettingsRemoteDataSource: MPSettingsRemoteDataSource,
    private val localDataSource: HomeLocalDataSource
) : MPSettingsRepository {
    private fun saveSettings(settings: MPSettings) {
        // Null values are stored as 0, so a missing maxOpenCarts or cartNotificationsThreshold
        // overwrites any earlier stored value with 0.
        localDataSource.saveMaxOpenCarts(settings.maxOpenCarts ?: 0)
        localDataSource.saveMPCartNotificationsThreshold(
            settings.cartNotificationsThreshold ?: 0
        )
    }

    override suspend fun getMPSettings(): MPSettings {
        // Settings are saved only after the remote call returns. If it throws, nothing is written.
        return mpSettingsRemoteDataSource.userSettings(localDataSource.getUserType()).also {
            saveSettings(it)
        }
    }
}
