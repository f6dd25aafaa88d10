/*
 * Fetches the country list from the repository on the dispatcher's io() context, suspending the
 * caller until the repository returns.
 */
package app.countries2

import com.velrerel.basemodule.data.remote.coroutines.dispatchers.BaseCoroutineDispatcher
import com.velrerel.basemodule.data.repo.countrySettings.CountriesRepo
import kotlinx.coroutines.withContext

class CountriesFetcher(
    private val repo: CountriesRepo,
    private val dispatcher: BaseCoroutineDispatcher
) {

    suspend fun fetchCountries() = withContext(dispatcher.io()) {
        repo.getCountries()
    }
}
