/*
 * Supplies the app's languages: the list comes from the remote country-settings source mapped to
 * CountryLanguage, while the current language is read from the local data source and a chosen one
 * is saved there after mapping back to the remote model.
 */
package app.countries.data

import app.mapper.country.CountryLanguageMapper
import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.basemodule.data.exceptionhandler.DefaultExceptionHandler
import com.velrerel.talabatbase.core.remote.countrySettings.CountrySettingsRemoteDataSource
import com.velrerel.basemodule.data.repo.countrySettings.LanguagesRepo
import errormapping.HttpErrorHandler
import model.language.CountryLanguage

internal class LanguagesRepositoryImpl(
    private val remoteDataSource: CountrySettingsRemoteDataSource,
    private val localeDataSource: LocalDataSource,
    private val remoteLanguageMapper: CountryLanguageMapper = CountryLanguageMapper(),
    private val defaultExceptionHandler: DefaultExceptionHandler = HttpErrorHandler(),
) : LanguagesRepo {
    override suspend fun getCountryLanguages(): List<CountryLanguage> =
        try {
            remoteLanguageMapper.toCountryLanguages(remoteDataSource.getLanguages())
        } catch (e: Exception) {
            // Any failure in fetching or mapping is rethrown as the exception that handleException
            // returns.
            throw defaultExceptionHandler.handleException(e)
        }

    override fun getCurrentAppLanguage() = localeDataSource.currentAppLanguage

    override fun saveLanguage(countryLanguage: CountryLanguage) {
        localeDataSource.saveLanguage(remoteLanguageMapper.toRemoteLanguage(countryLanguage))
    }
}
