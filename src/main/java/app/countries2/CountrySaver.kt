/*
 * Saves a country by passing it directly to the repository, with no dispatcher switch.
 */
package app.countries2

import com.velrerel.basemodule.data.repo.countrySettings.CountriesRepo
import com.velrerel.basemodule.domin.models.Country

class CountrySaver(
    private val repo: CountriesRepo
) {

    fun saveCountry(country: Country) {
        repo.saveCountry(country)
    }
}
