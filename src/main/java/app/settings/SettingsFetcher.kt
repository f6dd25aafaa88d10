/*
 * Runs the repository's settings fetch on the injected IO dispatcher, so suspending callers avoid
 * blocking their own thread.
 */
package app.settings

import com.velrerel.basemodule.data.remote.coroutines.dispatchers.BaseCoroutineDispatcher
import com.velrerel.talabatbase.core.repo.mpsettings.MPSettingsRepository
import kotlinx.coroutines.withContext

class SettingsFetcher(
    private val dispatcher: BaseCoroutineDispatcher,
    private val mpSettingsRepository: MPSettingsRepository
) {

    /**
     * Return type follows getMPSettings; the caller resumes on its original context.
     */
    suspend fun loadSettings() = withContext(dispatcher.io()) {
        mpSettingsRepository.getMPSettings()
    }
}
