/*
 * Loads the country's available languages from the languages repository on the IO dispatcher
 * rather than the caller's dispatcher.
 */
package app.language

import com.velrerel.basemodule.data.remote.coroutines.dispatchers.BaseCoroutineDispatcher
import com.velrerel.basemodule.data.repo.countrySettings.LanguagesRepo
import kotlinx.coroutines.withContext

class CountryLanguagesUseCase(private val repo: LanguagesRepo,private val dispatcher : BaseCoroutineDispatcher) {

    suspend fun loadCountryLanguages() = withContext(dispatcher.io()) {
        return@withContext repo.getCountryLanguages()
    }
}
