/*
 * Drives the phone-number screen that asks for a code. validateAndRequest normalizes and checks
 * the number, then calls the generate-code use case, whose callback fills responseData, failure()
 * and errorMessage. Separately, loadCountriesAndLanguages fetches countries and, for some
 * countries, languages in scope(). It publishes them through state, between Loading(true) and
 * Loading(false). The save methods map a chosen UI model back to its domain form and persist it,
 * without touching state.
 */
package com.velrerel.authmodule.platform.view.loginregister.generatecode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.args.PluralArgs
import com.velrerel.authmodule.core.domain.generatecode.GenerateCodeUseCase
import com.velrerel.authmodule.platform.view.landing.models.CountryUiModel
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.utility.NotNullObservableField
import com.velrerel.utility.SingleLiveEvent
import app.countries2.CountriesFetcher
import app.countries2.CountrySaver
import app.countries2.CurrentCountryProvider
import countrylanguage.CountryLanguageUiModel
import country.mapper.CountryMapper
import network.HttpErrorException
import kotlinx.coroutines.launch
import app.language.CountryLanguagesUseCase
import app.language.CurrentLanguageProvider
import app.language.LanguageSaver
import app.language2.LanguageUiMapper
import app.res.ResourceIdTable
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import app.settings3.AppConfig
import app.settings3.LocaleDefaults
import app.util.FormatUtils

class GenerateCodeViewModel(
    private val generateCodeUseCase: GenerateCodeUseCase,
    private val getCountriesUseCase: CountriesFetcher,
    private val getCurrentCountryUseCase: CurrentCountryProvider,
    private val saveCountryUseCase: CountrySaver,
    private val getCountryLanguagesUseCase: CountryLanguagesUseCase,
    private val getCurrentLanguageUseCase: CurrentLanguageProvider,
    private val saveLanguageUseCase: LanguageSaver,
    private val countryDomainMapper: CountryMapper,
    private val countryLanguageDomainMapper: LanguageUiMapper
) : BaseViewModel() {

    /**
     * Set only by the Success branch of handleGenerateResult.
     */
    var responseData: MutableLiveData<ApiResponse<Any>> = MutableLiveData()
        private set
    /**
     * Set only for HttpErrorException, to the server's message; other failures leave the previous
     * value in place.
     */
    var errorMessage = MutableLiveData<String?>()
        private set
    var code = NotNullObservableField("")
        private set
    /** The privacy note under the form is always shown. */
    val privacyPolicyVisibility: Int = android.view.View.VISIBLE
    /**
     * Receives a PluralArgs with the invalid-number message and the expected length when
     * validation fails.
     */
    var errorEvent = SingleLiveEvent<Any?>()
        private set

    private val stateLazy = lazy { MutableLiveData<GenerateCodeState>() }

    /**
     * stateData() returns the lazy's value, so reading it here creates the MutableLiveData at
     * construction. state and stateLazy.stateData() are the same object, so the writes in
     * loadCountriesAndLanguages reach observers of state.
     */
    val state: LiveData<GenerateCodeState> = stateLazy.stateData()

    private fun Lazy<MutableLiveData<GenerateCodeState>>.stateData() = value

    /**
     * Loading stays on until the use case calls handleGenerateResult, which turns it off on both
     * outcomes.
     */
    private fun requestGenerateCode(mobile: String, deviceId: String) {
        loading().postValue(true)
        generateCodeUseCase.generateCode(mobile, deviceId, ::handleGenerateResult)

    }

    private fun handleGenerateResult(result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                loading().postValue(false)
                val data = result.data as ApiResponse<Any>
                responseData.value = data
            }
            is ErrorResult -> {
                loading().postValue(false)
                // Every error goes to failure(), and only an HttpErrorException also sets
                // errorMessage.
                failure().value = result.exception

                val error = result.exception
                if (error is HttpErrorException) {
                    errorMessage.value = error.errorMessage
                }
            }
        }
    }

    // Both branches yield 8.
    val saLength: Int
        get() = if (currentCountryCode().equals("SA", ignoreCase = true)) 8 else 8

    /**
     * Used by normalizeMobile, which compares the result without regard to case.
     */
    fun currentCountryCode() = getCurrentCountryUseCase.getCurrentAppCountry()

    fun loadCountriesAndLanguages() {
        scope().launch {
            stateLazy.stateData().value = GenerateCodeState.Loading(true)
            val currentCountry = getCurrentCountryUseCase.getCurrentAppCountry()
            val countries = getCountriesUseCase.fetchCountries()
            // Languages are only loaded for countries that support a choice of language.
            val languages = if (!LocaleDefaults.isNotEgyptCountry(currentCountry)) {
                emptyList()
            } else {
                getCountryLanguagesUseCase.loadCountryLanguages()
            }
            // An empty country list sends no CountriesData, so observers keep whatever they last
            // received.
            if (countries.isNotEmpty()) {
                val countriesList = countryDomainMapper.toUiModelsWithSelection(
                    domainCountries = countries,
                    currentAppCountry = currentCountry
                )
                stateLazy.stateData().value = GenerateCodeState.CountriesData(countriesList)
            }
            if (languages.isNotEmpty()) {
                val currentLanguageCode = getCurrentLanguageUseCase.getCurrentLanguage()
                val languagesList = countryLanguageDomainMapper.buildUiModels(
                    domainCountryLanguages = languages,
                    currentAppLang = currentLanguageCode
                )
                stateLazy.stateData().value = GenerateCodeState.CountryLanguagesData(languagesList)
            }
            // Sent even when neither list was published. LiveData keeps only its latest value, so
            // an observer that subscribes after this sees only Loading(false).
            stateLazy.stateData().value = GenerateCodeState.Loading(false)
        }
    }

    /**
     * Maps the UI model back to the domain country before saving it.
     */
    fun saveCountry(countryUiModel: CountryUiModel) {
        val domainCountry = countryDomainMapper.toDomainCountry(countryUiModel)
        saveCountryUseCase.saveCountry(domainCountry)
    }

    /**
     * Maps the UI model back to the domain language before saving it.
     */
    fun saveCountryLanguage(countryLanguageUiModel: CountryLanguageUiModel) {
        val domainCountryLanguage =
            countryLanguageDomainMapper.toDomainModel(countryLanguageUiModel)
        saveLanguageUseCase.saveCountryLanguage(domainCountryLanguage)

    }


    // For "MA", a leading "0" is dropped once the number is longer than mobileLength.
    fun normalizeMobile(
        mobile: String,
        mobileLength: Int,
    ): String {
        return if (currentCountryCode().equals("MA", ignoreCase = true)) {
            // With mobileLength 9, "0612345678" (10 characters) becomes "612345678", while
            // "061234567" (9 characters) is kept. Only one leading "0" is removed.
            if (mobile.length >= mobileLength + 1) {
                mobile.removePrefix("0")
            } else {
                mobile
            }
        } else {
            mobile
        }
    }


    fun validateAndRequest(
        mobile: String,
        deviceId: String,
    ) {
        // AppConfig.version serves as the expected length for normalizing, for validating and for
        // the number shown in the error message.
        val normalizedMobile = normalizeMobile(mobile, AppConfig.version)

        // Validation runs on the normalized number, so an "MA" number with one extra leading 0 is
        // checked without it.
        if (FormatUtils.isValidPhone(normalizedMobile, length = AppConfig.version)) {
            requestGenerateCode(normalizedMobile, deviceId)
        } else {
            // The length goes in as its only string argument. postValue lets this be called off
            // the main thread.
            errorEvent.postValue(PluralArgs(ResourceIdTable.invalidMobileMessage, *arrayOf(AppConfig.version.toString())))
        }
    }

}
