/*
 * Serves country data from two sources: the country list is fetched remotely and mapped to domain
 * Country objects, while currency, flag URL, mobile code and current country are read from or
 * saved to the local data source. Only getCountries uses the remote source.
 */
package app.countries.data

import app.mapper.country.CountryMapper
import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.basemodule.data.exceptionhandler.DefaultExceptionHandler
import com.velrerel.talabatbase.core.remote.countrySettings.CountrySettingsRemoteDataSource
import com.velrerel.basemodule.data.repo.countrySettings.CountriesRepo
import com.velrerel.basemodule.domin.models.Country
import errormapping.HttpErrorHandler

internal class CountriesRepositoryImpl(
    private val remoteDataSource: CountrySettingsRemoteDataSource,
    private val localeDataSource: LocalDataSource,
    private val remoteCountryMapper: CountryMapper = CountryMapper(),
    private val defaultExceptionHandler: DefaultExceptionHandler = HttpErrorHandler(),
) : CountriesRepo {
    override fun getAppCurrency(): String = localeDataSource.currentAppCurrency

    override suspend fun getCountries(): List<Country> =
        try {
            remoteCountryMapper.toCountries(remoteDataSource.getCountriesSetting())
        } catch (e: Exception) {
            // Any Exception from the fetch or the mapping is replaced by the exception that
            // handleException returns.
            throw defaultExceptionHandler.handleException(e)
        }

    override fun getCountryFlagUrl() = localeDataSource.countryFlagUrl

    override fun getCountryMobileCode() = localeDataSource.countryMobileCode

    override fun getCurrentAppCountry() = localeDataSource.currentAppCountry

    override fun saveCountry(country: Country) {
        // The domain country is mapped back to the remote model because the local source stores
        // that form.
        val remoteCountry = remoteCountryMapper.toRemoteCountry(country)
        localeDataSource.saveCountry(remoteCountry)
    }

    override fun setCountryMobileCode(code: String) {
        localeDataSource.setCountryMobileCode(code)
    }
}
