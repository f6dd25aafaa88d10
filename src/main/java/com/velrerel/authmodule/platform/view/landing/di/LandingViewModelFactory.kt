/*
 * Builds the landing screen's view model from the four dependencies handed to the factory, passed
 * in the order LandingViewModel's constructor takes them.
 */
package com.velrerel.authmodule.platform.view.landing.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.countries2.CountriesFetcher
import app.countries2.CountrySaver
import app.countries2.CurrentCountryProvider
import com.velrerel.authmodule.platform.view.landing.LandingViewModel
import country.mapper.CountryMapper

class LandingViewModelFactory(
    private val getCountriesUseCase: CountriesFetcher,
    private val getCurrentCountryUseCase: CurrentCountryProvider,
    private val saveCountryUseCase: CountrySaver,
    private val mapper: CountryMapper
) : ViewModelProvider.Factory {
    /**
     * Each call returns a new LandingViewModel cast to T, without checking modelClass.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return LandingViewModel(
            getCountriesUseCase,
            getCurrentCountryUseCase,
            saveCountryUseCase,
            mapper
        ) as T
    }
}
