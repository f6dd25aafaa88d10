/*
 * Holds the menu state: the item list from MoreItemsUseCase, a Compose-observable uiState and the
 * languages offered in the language sheet. loadCountryHeader finds the current country to fill the
 * header's flag and name and to store its mobile code. loadLanguageMenu builds the language list
 * and updates the LANGUAGES item, and onLanguageSelected saves a chosen language and relabels that
 * item. Items are changed in place and only reach uiState when refreshVisibleItems or
 * updateVisibleItems filters them to the enabled ones.
 */
package com.velrerel.profile.platform.view.menu

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.domin.models.Country
import com.velrerel.profile.core.domain.MoreItemsUseCase
import app.settings3.AppConfig
import app.settings3.LocaleDefaults
import app.countries2.CountriesFetcher
import app.countries2.CurrentCountryProvider
import app.country.settings.SetCountryMobileCodeUseCase
import countrylanguage.CountryLanguageUiModel
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import app.language.CountryLanguagesUseCase
import app.language.CurrentLanguageProvider
import app.language.LanguageSaver
import app.language2.LanguageUiMapper
import app.moremenu.MoreMenuUiState

open class BaseMenuViewModel(
    getMoreItemsUseCase: MoreItemsUseCase,
    private val getCurrentCountryUseCase: CurrentCountryProvider,
    private val getCountryLanguagesUseCase: CountryLanguagesUseCase,
    private val getCurrentLanguageUseCase: CurrentLanguageProvider,
    private val saveLanguageUseCase: LanguageSaver,
    private val countryLanguageDomainMapper: LanguageUiMapper,
    private val getCountriesUseCase: CountriesFetcher,
    private val setCountryMobileCodeUseCase: SetCountryMobileCodeUseCase,
) : BaseViewModel() {

    /**
     * Fetched once at construction. Later steps change these item objects in place rather than
     * replacing the list.
     */
    protected val menuItems = getMoreItemsUseCase()

    /**
     * Backed by Compose state, so assigning a copied state triggers recomposition. Social channels
     * start hidden when AppConfig says so.
     */
    var uiState by mutableStateOf(
        MoreMenuUiState(showSocialChannels = !AppConfig.hidesSocialChannels())
    )

    /**
     * Stays empty until loadLanguageMenu fills it. The fragment's language sheet reads it
     * directly.
     */
    var languages: List<CountryLanguageUiModel> = emptyList()

    fun loadCountryHeader() {
        viewModelScope.launch {
            // The identifier match ignores case, and a null identifier throws at !!. With no
            // match, the name, flag and mobile code all fall back to empty strings.
            val country: Country? = getCountriesUseCase
                .fetchCountries().firstOrNull {
                    it.identifier!!.lowercase() == getCurrentCountryUseCase.getCurrentAppCountry().lowercase()
                }
            val countryName = country?.name ?: ""
            val imageUrl = country?.imageUrl ?: ""
            uiState = uiState.copy(countryFlag = imageUrl, countryName = countryName)
            setCountryMobileCodeUseCase.setCountryMobileCode(country?.countryMobileCode ?: "")
        }
    }


    fun loadLanguageMenu() {
        viewModelScope.launch {

            val currentCountry = getCurrentCountryUseCase.getCurrentAppCountry()

            // When LocaleDefaults.isNotEgyptCountry returns false for the current country, nothing
            // below runs and the LANGUAGES item keeps its defaults.
            if (!LocaleDefaults.isNotEgyptCountry(currentCountry)) return@launch

            languages = countryLanguageDomainMapper.buildUiModels(
                getCountryLanguagesUseCase.loadCountryLanguages(),
                getCurrentLanguageUseCase.getCurrentLanguage()
            )

            // With fewer than two languages, the LANGUAGES item is disabled, so
            // refreshVisibleItems drops it from uiState.menuItems.
            val isMultiLanguage = languages.size > 1

            val languageItem = menuItems.find { menuItemModel ->
                menuItemModel.itemId == "LANGUAGES"
            }

            languageItem?.run {
                // The label is the selected language's name, or empty if none is selected.
                // isDirectNavigation is cleared so the fragment opens the sheet instead of
                // following a URI.
                labelText = languages.firstOrNull { it.selected }?.name ?: ""
                isEnabled = isMultiLanguage
                isDirectNavigation = false
                refreshVisibleItems()
            }
        }
    }

    /**
     * Saves the choice before relabelling. The item is then enabled whatever the size of the
     * language list.
     */
    fun onLanguageSelected(countryLanguageUiModel: CountryLanguageUiModel) {
        val countryLanguage = countryLanguageDomainMapper.toDomainModel(countryLanguageUiModel)
        saveLanguageUseCase.saveCountryLanguage(countryLanguage)
        val languageItem = menuItems.find { menuItemModel ->
            menuItemModel.itemId == "LANGUAGES"
        }

        languageItem?.run {
            labelText = countryLanguageUiModel.name ?: ""
            isEnabled = true
            isDirectNavigation = false
            refreshVisibleItems()
        }
    }

    fun updateVisibleItems() {
        // Only items whose isEnabled is true are published; for example, five items with one
        // disabled leave four in uiState.
        val visibleItems = menuItems.filter { it -> it.isEnabled == true }
        uiState = uiState.copy(menuItems = visibleItems)
    }

    fun refreshVisibleItems() {
        val visibleItems = menuItems.filter { it -> it.isEnabled == true }
        uiState = uiState.copy(menuItems = visibleItems)
    }
}
