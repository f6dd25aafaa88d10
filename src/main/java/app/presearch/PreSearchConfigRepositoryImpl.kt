/*
 * Serves the user country and the pre-search, search-history and search-onboarding flags. Each
 * value is read directly from the user local data source on every call, with nothing cached here.
 */
package app.presearch

import com.velrerel.basemodule.data.local.user.UserLocalDataSource
import com.velrerel.homemodule.core.data.repo.presearchconfig.PreSearchConfigRepository

class PreSearchConfigRepositoryImpl(
    private val userLocalDataSource: UserLocalDataSource
) : PreSearchConfigRepository{
    override fun getUserCountry(): String? {
       return userLocalDataSource.userCountry
    }

    override fun isPreSearchEnabledConfig(): Boolean {
        return userLocalDataSource.isPreSearchEnabledConfig
    }

    override fun isSaveSearchHistoryEnabledConfig(): Boolean {
        return userLocalDataSource.isSaveSearchHistoryEnabledConfig
    }

    override fun isSearchOnboardingEnabledConfig(): Boolean {
       return userLocalDataSource.isSearchOnboardingEnabledConfig
    }
}
