/*
 * Loads top bar items from the remote source on the IO dispatcher and caches them in app
 * preferences when the response succeeds. When the response is unsuccessful or the call throws, it
 * returns the cached list instead.
 */
package app.topbar2

import app.prefs.AppPreferences
import com.velrerel.basemodule.composeui.topBar.TopBarItemEntity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.basemodule.base.core.data.remote.topbar.TopBarSettingsRemoteDataSource
import com.velrerel.basemodule.base.core.data.repo.topbar.TopBarSettingsRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Repository implementation for top bar settings
 */
class TopBarSettingsRepositoryImpl(
    private val remoteDataSource: TopBarSettingsRemoteDataSource,
    private val localDataSource: LocalDataSource,
    private val sharedPrefHelper: AppPreferences
) : TopBarSettingsRepo {

    override suspend fun getTopBarItems(): List<TopBarItemEntity> = withContext(Dispatchers.IO) {
        runCatching {
            val response = remoteDataSource.getTopBarItems(localDataSource.getUserType())
            if (response.isSuccessful) {
                // A successful response with no body counts as an empty list, and that empty list
                // also replaces the cached items.
                val topBar = response.body() ?: emptyList()
                saveTopBarItems(topBar)
                return@withContext topBar
            }
        }.onFailure {
            // An exception from either the remote call or the save is reported to Crashlytics. The
            // cached items are then returned instead.
            FirebaseCrashlytics.getInstance().recordException(it)
        }
        // Remote call failed or was unsuccessful: fall back to the cached items
        getTopBarItemsFromStorage()
    }

    override fun getTopBarItemsFromStorage() = sharedPrefHelper.getTopBarItems()

    override fun saveTopBarItems(items: List<TopBarItemEntity>?) {
        // A null list is stored as an empty list.
        sharedPrefHelper.setTopBarItems(items.orEmpty())
    }
}
