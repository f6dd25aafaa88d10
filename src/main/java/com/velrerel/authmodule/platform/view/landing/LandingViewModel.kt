/*
 * Loads the landing screen's country list and saves the chosen country. loadCountries wraps one
 * fetch between Loading(true) and Loading(false), emitting Data in between only on success.
 * Observers therefore see Data before the closing Loading(false). getCurrentCountryId and
 * saveCountry call their use cases directly and are used by the fragment at confirmation time.
 */
package com.velrerel.authmodule.platform.view.landing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.countries2.CountriesFetcher
import app.countries2.CountrySaver
import app.countries2.CurrentCountryProvider
import com.velrerel.authmodule.platform.view.landing.models.CountryUiModel
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.domin.models.Country
import country.mapper.CountryMapper
import kotlinx.coroutines.launch

class LandingViewModel(
    private val getCountriesUseCase: CountriesFetcher,
    private val getCurrentCountryUseCase: CurrentCountryProvider,
    private val saveCountryUseCase: CountrySaver,
    private val mapper: CountryMapper
) : BaseViewModel() {

    private val stateLiveDataLazy = lazy { MutableLiveData<LandingUiState>() }

    private val stateLiveData get() = stateLiveDataLazy.value

    /**
     * Reading stateLiveData here forces the lazy value at construction, so state and the internal
     * property are the same LiveData object.
     */
    val state: LiveData<LandingUiState> = stateLiveData

    fun loadCountries() {
        scope.launch {
            stateLiveData.value = LandingUiState.Loading(true)

            try {
                val countries = getCountriesUseCase.fetchCountries()

                val currentCountry = getCurrentCountryUseCase.getCurrentAppCountry()

                // The mapper receives the current country id along with the list. The selected
                // flags the fragment reads come from these models.
                val uiModels = mapper.toUiModelsWithSelection(countries, currentCountry)
                stateLiveData.value = LandingUiState.Data(uiModels)
            } catch (throwable: Throwable) {
                handleError(throwable)
            }

            // Runs after both success and caught failure, so loading always ends switched off.
            stateLiveData.value = LandingUiState.Loading(false)
        }
    }

    fun getCurrentCountryId(): String =
        getCurrentCountryUseCase.getCurrentAppCountry()

    fun saveCountry(countryUiModel: CountryUiModel) {
        // The UI model is mapped back to the domain Country before the save use case receives it.
        val country = mapper.toDomainCountry(countryUiModel)
        saveCountryUseCase.saveCountry(country)
    }
}
