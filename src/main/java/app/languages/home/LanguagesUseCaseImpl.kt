/*
 * Serves the language screen's domain calls: the app language, country and user type are read
 * straight from the home repository, while submitting a new language runs through the coroutines
 * provider and reports back by callback.
 */
package app.languages.home

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.homemodule.core.data.models.requests.AppLanguageRequest
import com.velrerel.homemodule.core.domain.home.languages.LanguagesUseCase
import com.velrerel.homemodule.core.domain.home.repo.HomeRepository

class LanguagesUseCaseImpl(
    private val homeRepository: HomeRepository,
    private val coroutines: CoroutinesProvider
) : LanguagesUseCase {

    override fun getAppLanguage(): String {
        return homeRepository.getAppLanguage()
    }

    override fun getCountry(): String {
        return homeRepository.getCountry()
    }

    override fun getUserType(): String {
        return homeRepository.getUserType()
    }

    override fun submitAppLanguage(
        appLanguageRequest: AppLanguageRequest,
        callback: (result: CoroutinesHelpers) -> Unit
    ) {
        // The repository call runs as the provider's request block, and the CoroutinesHelpers
        // result the provider hands back is forwarded unchanged to the caller's callback.
        coroutines.request(request = {
            homeRepository.submitAppLanguage(appLanguageRequest)
        }) {
            callback.invoke(it)
        }
    }

}
