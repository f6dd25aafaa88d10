/*
 * States the landing screen observes: a loading on/off flag, or the mapped country list ready to
 * show.
 */
package com.velrerel.authmodule.platform.view.landing

import com.velrerel.authmodule.platform.view.landing.models.CountryUiModel

sealed class LandingUiState {
    data class Loading(val isLoading: Boolean) : LandingUiState()
    data class Data(val countriesList: List<CountryUiModel>) : LandingUiState()
}
