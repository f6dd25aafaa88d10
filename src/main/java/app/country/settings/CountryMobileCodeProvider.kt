/*
 * Reads the stored country mobile code straight from the countries repository.
 */
package app.country.settings

import com.velrerel.basemodule.data.repo.countrySettings.CountriesRepo

class CountryMobileCodeProvider(private val repo: CountriesRepo) {
  fun getCountryMobileCode() = repo.getCountryMobileCode()
}
