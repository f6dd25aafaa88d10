/*
 * Derives pre-search feature flags from the repository. Pre-search is on only when its flag is set
 * and the user country equals "EG". The search history and onboarding flags each also require
 * pre-search to be on.
 */
package presearch

import com.velrerel.homemodule.core.data.repo.presearchconfig.PreSearchConfigRepository
import com.velrerel.homemodule.core.domain.search.recommendations.presearchconfig.PreSearchConfigUseCase

open class PreSearchConfigUseCaseImpl(private val preSearchConfigRepository: PreSearchConfigRepository) :
    PreSearchConfigUseCase {
    override fun isPreSearchEnabledConfig(): Boolean {
        return preSearchConfigRepository.isPreSearchEnabledConfig() && preSearchConfigRepository.getUserCountry() == "EG"
    }

    override fun isSaveSearchHistoryEnabledConfig(): Boolean {
        return preSearchConfigRepository.isSaveSearchHistoryEnabledConfig() && isPreSearchEnabledConfig()
    }

    override fun isSearchOnboardingEnabledConfig(): Boolean {
        return preSearchConfigRepository.isSearchOnboardingEnabledConfig() && isPreSearchEnabledConfig()
    }
}
