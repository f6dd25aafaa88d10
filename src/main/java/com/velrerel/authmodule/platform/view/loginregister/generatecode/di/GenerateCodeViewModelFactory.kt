/*
 * Supplies a ViewModelProvider with a GenerateCodeViewModel built from injected use cases and
 * mappers for code generation, countries and languages. The factory holds these dependencies and
 * hands them on, so each create call builds a new view model that shares the same instances.
 */
package com.velrerel.authmodule.platform.view.loginregister.generatecode.di

import app.countries2.CountriesFetcher
import app.countries2.CountrySaver
import app.countries2.CurrentCountryProvider
import app.language.CountryLanguagesUseCase
import app.language.CurrentLanguageProvider
import app.language.LanguageSaver
import app.language2.LanguageUiMapper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velrerel.authmodule.core.domain.generatecode.GenerateCodeUseCase
import com.velrerel.authmodule.platform.view.loginregister.generatecode.GenerateCodeViewModel
import country.mapper.CountryMapper

/**
 * The nine dependencies are passed by position to GenerateCodeViewModel in this same order, so
 * reordering them here or there must be done in both places.
 */
class GenerateCodeViewModelFactory(
    private val generateCodeUseCase: GenerateCodeUseCase,
    private val getCountriesUseCase: CountriesFetcher,
    private val getCurrentCountryUseCase: CurrentCountryProvider,
    private val saveCountryUseCase: CountrySaver,
    private val getCountryLanguagesUseCase: CountryLanguagesUseCase,
    private val getCurrentLanguageUseCase: CurrentLanguageProvider,
    private val saveLanguageUseCase: LanguageSaver,
    private val countryDomainMapper: CountryMapper,
    private val countryLanguageDomainMapper: LanguageUiMapper
) : ViewModelProvider.Factory {
    /**
     * The requested modelClass is not consulted; whatever class is asked for, the result is a
     * GenerateCodeViewModel cast to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return GenerateCodeViewModel(
            generateCodeUseCase,
            getCountriesUseCase,
            getCurrentCountryUseCase,
            saveCountryUseCase,
            getCountryLanguagesUseCase,
            getCurrentLanguageUseCase,
            saveLanguageUseCase,
            countryDomainMapper,
            countryLanguageDomainMapper
        ) as T
    }
}
