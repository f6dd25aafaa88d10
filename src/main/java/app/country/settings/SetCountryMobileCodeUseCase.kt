/*
 * Writes the given country mobile code to the countries repository without checking it.
 */
package app.country.settings

import com.velrerel.basemodule.data.repo.countrySettings.CountriesRepo

class SetCountryMobileCodeUseCase(private val repo: CountriesRepo) {
  fun setCountryMobileCode(code: String) {
    repo.setCountryMobileCode(code)
  }
}
