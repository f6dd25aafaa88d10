/*
 * Loads onboarding details from the repository on the provided IO dispatcher.
 */
package app.sync

import com.velrerel.basemodule.data.remote.coroutines.dispatchers.BaseCoroutineDispatcher
import data.source.OnboardingDetailsRepository
import kotlinx.coroutines.withContext

class RepoLoader(
    private val dispatcher: BaseCoroutineDispatcher,
    private val repo: OnboardingDetailsRepository
) {

    /**
     * Suspends the caller and returns whatever fetch returns.
     */
    suspend fun loadData() = withContext(dispatcher.io()) {
        repo.fetch()
    }

}
