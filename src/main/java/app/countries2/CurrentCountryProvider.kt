/*
 * Returns the repository's current app country string, read synchronously on each call.
 */
package app.countries2

import com.velrerel.basemodule.data.repo.countrySettings.CountriesRepo

class CurrentCountryProvider(
    private val repo: CountriesRepo
) {

    fun getCurrentAppCountry(): String = repo.getCurrentAppCountry()
}
