/*
 * Supplies AgentLoginViewModel to a ViewModelProvider. It holds the nine dependencies the view
 * model needs and passes them to its constructor in the same order. A fresh view model is built on
 * each create call, and all of them share these same dependency instances.
 */
package com.velrerel.authmodule.platform.view.loginregister.agentlogin.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.countries2.CountriesFetcher
import app.countries2.CurrentCountryProvider
import app.countries2.CountrySaver
import app.language.CountryLanguagesUseCase
import app.language.CurrentLanguageProvider
import app.language.LanguageSaver
import app.language2.LanguageUiMapper
import com.velrerel.authmodule.core.domain.login.LoginUseCase
import com.velrerel.authmodule.platform.view.loginregister.agentlogin.agentlogin.AgentLoginViewModel
import country.mapper.CountryMapper

class AgentLoginViewModelFactory(
    private val loginUseCase: LoginUseCase,
    private val countriesUseCase: CountriesFetcher,
    private val currentCountryUseCase: CurrentCountryProvider,
    private val saveCountryUseCase: CountrySaver,
    private val countryLanguagesUseCase: CountryLanguagesUseCase,
    private val currentLanguageUseCase: CurrentLanguageProvider,
    private val saveLanguageUseCase: LanguageSaver,
    private val countryDomainMapper: CountryMapper,
    private val countryLanguageDomainMapper: LanguageUiMapper
) :
    ViewModelProvider.Factory {
    /**
     * modelClass is never checked. The result is cast to T without verification, so this factory
     * must only be asked for AgentLoginViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AgentLoginViewModel(
            loginUseCase,
            countriesUseCase,
            currentCountryUseCase,
            saveCountryUseCase,
            countryLanguagesUseCase,
            currentLanguageUseCase,
            saveLanguageUseCase,
            countryDomainMapper,
            countryLanguageDomainMapper
        ) as T
    }
}
