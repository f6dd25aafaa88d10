/*
 * Adds marketplace state to the shared menu view model: whether the onboarding card shows, and the
 * contact-us details. Each method replaces uiState with a copy, so fields set by the base class
 * stay as they are. Contact errors go to errorLiveData. A successful response with no contact
 * channel leaves uiState unchanged.
 */
package com.velrerel.profile.platform.view.menu.marketplacemenu

import com.velrerel.basemodule.base.core.domain.contactus.ContactUsUseCase
import com.velrerel.basemodule.models.contactus.ContactUsResponse
import com.velrerel.profile.core.domain.MoreItemsUseCase
import com.velrerel.profile.platform.view.menu.BaseMenuViewModel
import app.settings3.AppConfig
import app.countries2.CountriesFetcher
import app.countries2.CurrentCountryProvider
import app.country.settings.SetCountryMobileCodeUseCase
import app.language.CountryLanguagesUseCase
import app.language.CurrentLanguageProvider
import app.language.LanguageSaver
import app.language2.LanguageUiMapper
import app.result2.ErrorResult
import app.result2.Success

class MarketPlaceMenuViewModel(
    getMoreItemsUseCase: MoreItemsUseCase,
    getCurrentCountryUseCase: CurrentCountryProvider,
    getCountryLanguagesUseCase: CountryLanguagesUseCase,
    getCurrentLanguageUseCase: CurrentLanguageProvider,
    saveLanguageUseCase: LanguageSaver,
    countryLanguageDomainMapper: LanguageUiMapper,
    getCountriesUseCase: CountriesFetcher,
    setCountryMobileCodeUseCase: SetCountryMobileCodeUseCase,
    getContactsUseCase: ContactUsUseCase,
) : BaseMenuViewModel(
    getMoreItemsUseCase,
    getCurrentCountryUseCase,
    getCountryLanguagesUseCase,
    getCurrentLanguageUseCase,
    saveLanguageUseCase,
    countryLanguageDomainMapper,
    getCountriesUseCase,
    setCountryMobileCodeUseCase
) {

    /**
     * Kept here because the base constructor does not take this use case.
     */
    private val contactUsUseCase = getContactsUseCase

    // The onboarding card is shown only when neither config flag is set
    fun updateCommunicationState() {
        // For example, if isRARStaging is true and isRARProduction is false, the card is hidden.
        uiState = uiState.copy(showMPOnboardingCard = !AppConfig.isRARStaging && !AppConfig.isRARProduction)
    }

    fun loadContactUsInfo() {
        // The result arrives in a callback. Because this when is a statement, result types other
        // than Success and ErrorResult are ignored.
        contactUsUseCase.getContactUsInfo("marketplace") { result ->
            when (result) {
                is Success -> {
                    // If the value has another type, this unchecked cast throws.
                    val contactUsResponse = result.value as ContactUsResponse
                    // Keep the response only when at least one contact channel is available
                    if (!contactUsResponse.supportNumber.isNullOrEmpty()
                        || !contactUsResponse.facebookUrl.isNullOrEmpty()
                        || !contactUsResponse.whatAppNumber.isNullOrEmpty()
                    ) {
                        // If all three fields are null or empty, any contactUsResponse already in
                        // uiState stays in place.
                        uiState = uiState.copy(
                            contactUsResponse = contactUsResponse
                        )
                    }
                }
                is ErrorResult -> errorLiveData().value = result.error
            }
        }

    }

}
