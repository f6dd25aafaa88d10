/*
 * Screen states a country view can receive: a country list, a country-language list, or a loading
 * flag.
 */
package app.countries

import com.velrerel.authmodule.platform.view.landing.models.CountryUiModel
import countrylanguage.CountryLanguageUiModel

sealed class DataState {

    data class CountriesData(val countriesList: List<CountryUiModel>) : DataState()
    data class CountryLanguagesData(val countryLanguagesList: List<CountryLanguageUiModel>) : DataState()
    data class LoadingState(val isLoading: Boolean) : DataState()

}
