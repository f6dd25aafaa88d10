/*
 * Lists the updates the screen observes: the country list, the language list, and a loading flag.
 */
package com.velrerel.authmodule.platform.view.loginregister.generatecode

import com.velrerel.authmodule.platform.view.landing.models.CountryUiModel
import countrylanguage.CountryLanguageUiModel

sealed class GenerateCodeState {
    data class CountriesData(val countriesList: List<CountryUiModel>) : GenerateCodeState()
    data class CountryLanguagesData(val countryLanguagesList: List<CountryLanguageUiModel>) :
        GenerateCodeState()

    /**
     * loadCountriesAndLanguages sends true before loading and false after, with any lists in
     * between.
     */
    data class Loading(val isLoading: Boolean) : GenerateCodeState()
}
