package app.country.settings

import com.velrerel.basemodule.data.repo.countrySettings.CountriesRepo

class GetAppCurrencyUseCase(private val repo: CountriesRepo) {
  /**
   * Returns the repository's currency string unchanged, with no formatting or fallback.
   */
  fun getAppCurrency(): String {
    return repo.getAppCurrency()
  }

  /** The same currency, as callers write it: getAppCurrencyUseCase(). */
  operator fun invoke(): String = getAppCurrency()

  /** The same currency, as the e-money view models read it. */
  fun execute(): String = getAppCurrency()

  fun getCurrency(): String = getAppCurrency()
}
