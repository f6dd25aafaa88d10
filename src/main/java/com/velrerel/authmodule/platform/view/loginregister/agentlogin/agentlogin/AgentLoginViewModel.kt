/*
 * Backs an agent login screen with two jobs: loading the country and language pickers, and logging
 * in an agent. loadCountriesAndLanguages pushes a sequence of DataState values through one
 * LiveData. It shows a loading flag, then each non-empty list, then clears the flag. Agent login
 * is a single call to loginUseCase. Telesales login takes two steps: credentials are exchanged for
 * a token, and the token is then used to fetch the User. Every flow raises the shared loading flag
 * first and lowers it in its result handler, on success or error, except the telesales token step
 * described below.
 */
package com.velrerel.authmodule.platform.view.loginregister.agentlogin.agentlogin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.countries.DataState
import app.countries2.CountriesFetcher
import app.countries2.CurrentCountryProvider
import app.countries2.CountrySaver
import app.language.CountryLanguagesUseCase
import app.language.CurrentLanguageProvider
import app.language.LanguageSaver
import app.language2.LanguageUiMapper
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import app.settings3.LocaleDefaults
import country.mapper.CountryMapper
import countrylanguage.CountryLanguageUiModel
import com.velrerel.authmodule.core.data.models.LoginRequest
import com.velrerel.authmodule.core.data.models.TelesalesResponse
import com.velrerel.authmodule.core.domain.login.LoginUseCase
import com.velrerel.authmodule.platform.view.landing.models.CountryUiModel
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.User
import com.velrerel.utility.SingleLiveEvent
import kotlinx.coroutines.launch

class AgentLoginViewModel(
    private val loginUseCase: LoginUseCase,
    private val countriesUseCase: CountriesFetcher,
    private val currentCountryUseCase: CurrentCountryProvider,
    private val saveCountryUseCase: CountrySaver,
    private val countryLanguagesUseCase: CountryLanguagesUseCase,
    private val currentLanguageUseCase: CurrentLanguageProvider,
    private val saveLanguageUseCase: LanguageSaver,
    private val countryDomainMapper: CountryMapper,
    private val countryLanguageDomainMapper: LanguageUiMapper
) : BaseViewModel() {
    /**
     * Receives the User from both the agent flow and the telesales flow on success.
     */
    val userLiveEvent = SingleLiveEvent<User>()
    /**
     * Assigning this to stateLiveData on the next line forces the lazy value during construction,
     * so both names refer to the same instance.
     */
    private val state by lazy { createMutableLiveData() }
    val stateLiveData: LiveData<DataState> = state

    private fun createMutableLiveData() = MutableLiveData<DataState>()

    /**
     * Asks the provider on every read, so it reflects any country saved with saveCountry.
     */
    val currentCountryCode: String
        get() = currentCountryUseCase.getCurrentAppCountry()

    fun loadCountriesAndLanguages() {
        scope().launch {
            state.value = DataState.LoadingState(true)
            val currentCountry = currentCountryUseCase.getCurrentAppCountry()
            val countries = countriesUseCase.fetchCountries()

            // Languages are loaded only for a country that LocaleDefaults accepts. Otherwise the
            // empty list skips the languages state below.
            val languages = if (LocaleDefaults.isValid(currentCountry)) {
                countryLanguagesUseCase.loadCountryLanguages()
            } else {
                emptyList()
            }

            // Empty lists emit nothing. For example, with no countries and an invalid country,
            // observers see only LoadingState(true) followed by LoadingState(false).
            if (countries.isNotEmpty()) {
                state.value = DataState.CountriesData(
                    countryDomainMapper.toUiModelsWithSelection(
                        countries,
                        currentCountryUseCase.getCurrentAppCountry()
                    )
                )
            }
            if (languages.isNotEmpty()) {
                state.value = DataState.CountryLanguagesData(
                    countryLanguageDomainMapper.buildUiModels(
                        languages,
                        currentLanguageUseCase.getCurrentLanguage()
                    )
                )
            }

            // Clears the loading state after whichever list states were sent.
            state.value = DataState.LoadingState(false)
        }
    }

    fun loginAsAgent(loginRequest: LoginRequest) {
        loadingLiveData().postValue(true)
        loginUseCase.loginAsAgent(loginRequest, ::onAgentLoginResult)
    }

    /**
     * First of two steps. The two fixed strings go to telesalesLoginSso alongside the credentials.
     * On success the loading flag stays raised until onTelesalesUserResult lowers it.
     */
    fun loginAsTelesalesSso(email: String, pw: String) {
        loadingLiveData().postValue(true)
        loginUseCase.telesalesLoginSso(
            email,
            pw,
            "telesales-as-retailer",
            "password",
            ::onTelesalesSsoResult
        )
    }

    /**
     * Second telesales step, reached only from a successful token response.
     */
    private fun loginWithTelesalesToken(token: String) {
        loadingLiveData().postValue(true)
        loginUseCase.loginAsTeleSales(token, ::onTelesalesUserResult)
    }

    private fun onTelesalesUserResult(it: CoroutinesHelpers) {
        when (it) {
            is Success -> {
                loadingLiveData().postValue(false)
                // The Success payload is treated as ApiResponse<User>, and only its data field is
                // forwarded.
                val result = it.data as ApiResponse<User>
                userLiveEvent.postValue(result.data)
            }

            is ErrorResult -> {
                loadingLiveData().postValue(false)
                errorLiveData().value = it.error
            }
        }
    }

    private fun onTelesalesSsoResult(it: CoroutinesHelpers) {
        when (it) {
            is Success -> {
                // Success does not lower the loading flag here because the token login that
                // follows continues the same operation.
                val response = it.data as TelesalesResponse
                loginWithTelesalesToken(response.token)
            }

            is ErrorResult -> {
                loadingLiveData().postValue(false)
                errorLiveData().value = it.error
            }
        }
    }

    /**
     * Handles the agent login result the same way onTelesalesUserResult does.
     */
    private fun onAgentLoginResult(it: CoroutinesHelpers) {
        when (it) {
            is Success -> {
                loadingLiveData().postValue(false)
                val result = it.data as ApiResponse<User>
                userLiveEvent.postValue(result.data)
            }

            is ErrorResult -> {
                loadingLiveData().postValue(false)
                errorLiveData().value = it.error
            }
        }
    }

    /**
     * Converts the UI selection back to a domain country and persists it. No state is emitted.
     */
    fun saveCountry(countryUiModel: CountryUiModel) {
        val country = countryDomainMapper.toDomainCountry(countryUiModel)
        saveCountryUseCase.saveCountry(country)
    }

    /**
     * Converts the chosen UI language to the domain model and persists it. No state is emitted.
     */
    fun saveLanguage(countryLanguageUiModel: CountryLanguageUiModel) {
        val countryLanguage = countryLanguageDomainMapper.toDomainModel(countryLanguageUiModel)
        saveLanguageUseCase.saveCountryLanguage(countryLanguage)
    }
}
