package app.countries

import com.velrerel.basemodule.domin.models.Country
import model.language.CountryLanguage

sealed class DataState {

    data class CountriesData(val countriesList: List<Country>) : DataState()
    data class CountryLanguagesData(val countryLanguagesList: List<CountryLanguage>) : DataState()
    /**
     * Loading carries a flag, so one type can signal both start and end of loading.
     */
    data class Loading(val isLoading: Boolean) : DataState()

}
