/*
 * Builds the "more" menu from one list of items fetched once, fills in the WALLET, LANGUAGES and
 * CREDIT rows from async results, and republishes only the enabled rows to the Compose state
 * visibleItems. Wallet, contact and credit calls use callbacks that hand the view model to
 * companion handlers. Country and language loading run in coroutines from scope(). Every path that
 * edits an item in moreItems then reassigns visibleItems, so a new filtered list is built.
 * Failures go to errorLiveData, and credit failures are also filtered by country and HTTP status.
 */
package com.velrerel.profile.platform.view.menu

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import com.velrerel.basemodule.base.core.domain.contactus.ContactUsUseCase
import com.velrerel.basemodule.base.core.domain.emoney.credit.CreditStatusUseCase
import com.velrerel.basemodule.base.core.domain.emoney.credit.models.CreditStatus
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.contactus.ContactUsResponse
import com.velrerel.profile.core.domain.MoreItemsUseCase
import com.velrerel.talabatbase.core.models.WalletBalance
import com.velrerel.talabatbase.domain.wallet.balance.WalletUseCase
import com.velrerel.utility.SingleLiveEvent
import app.country.settings.GetAppCurrencyUseCase
import app.country.settings.SetCountryMobileCodeUseCase
import app.countries2.CountriesFetcher
import app.countries2.CurrentCountryProvider
import kotlinx.coroutines.launch
import app.language.CountryLanguagesUseCase
import app.language.CurrentLanguageProvider
import app.language.LanguageSaver
import app.settings3.LocaleDefaults
import app.language2.LanguageUiMapper
import app.menu.model.MenuItemModel
import app.result2.ErrorResult as Failure
import app.result2.CoroutinesHelpers as Resource
import app.result2.Success
import retrofit2.HttpException
import countrylanguage.CountryLanguageUiModel
import app.util.FormatUtils
import util.ApiErrorCodes

class MenuViewModel(
    private val walletUseCase: WalletUseCase,
    private val getAppCurrencyUseCase: GetAppCurrencyUseCase,
    moreItemsUseCase: MoreItemsUseCase,
    private val getCurrentCountryUseCase: CurrentCountryProvider,
    private val getCountryLanguagesUseCase: CountryLanguagesUseCase,
    private val getCurrentLanguageUseCase: CurrentLanguageProvider,
    private val saveLanguageUseCase: LanguageSaver,
    private val countryLanguageDomainMapper: LanguageUiMapper,
    private val creditIxraVikUseCase: CreditStatusUseCase,
    private val getCountriesUseCase: CountriesFetcher,
    private val getContactsUseCase: ContactUsUseCase,
    private val setCountryMobileCodeUseCase: SetCountryMobileCodeUseCase
) : BaseViewModel() {

    /**
     * Fetched once at construction; handlers change these same item objects in place, so an edit
     * stays in place for every later refresh.
     */
    private var moreItems = moreItemsUseCase()

    /**
     * Null until a handler or refreshVisibleItems runs; an item with isEnabled null counts as
     * hidden, because the filters compare with true.
     */
    var visibleItems = mutableStateOf<List<MenuItemModel>?>(null)
        private set

    var languageOptionsEvent = SingleLiveEvent<List<CountryLanguageUiModel>>()
        private set

    /**
     * Set with every successful credit result, before the CREDIT row is updated or cleared.
     */
    private val creditStatusEvent = SingleLiveEvent<CreditStatus>()
    private val creditStatusLiveData: LiveData<CreditStatus> = creditStatusEvent

    val flagUrl = mutableStateOf("")

    val countryName = mutableStateOf("")

    val contactInfo = mutableStateOf<ContactUsResponse?>(null)

    fun loadWalletBalance() {
        // Inside the callback, this is the view model, so the static companion handler can reach
        // its private state.
        walletUseCase.walletBalance { handleWalletBalance(this, it) }
    }

    fun loadCurrentCountry() {
        scope().launch {
            val countries = getCountriesUseCase.fetchCountries()
            // Matching ignores case, so a current country of "ae" matches identifier "AE"; only
            // the first match is used.
            countries.firstOrNull {
                it.identifier!!.lowercase() == getCurrentCountry().getCurrentAppCountry().lowercase()
            }?.let { country ->
                country.imageUrl?.let {
                    flagUrl.value = it
                    country.name?.let {
                        countryName.value = it
                        setCountryMobileCodeUseCase.setCountryMobileCode(country.countryMobileCode ?: "")
                    }
                }
            }
        }
    }

    fun loadLanguages() {
        scope().launch {
            // Language selection is only offered in countries that support it
            if (!LocaleDefaults.isNotEgyptCountry(getCurrentCountry().getCurrentAppCountry())) return@launch

            val result = getCountryLanguagesUseCase.loadCountryLanguages()

            // The option list is published as an event and is also read back below to set up the
            // LANGUAGES row.
            languageOptionsEvent.value =
                countryLanguageDomainMapper.buildUiModels(result, getCurrentLanguageUseCase.getCurrentLanguage())

            // Needs two or more options: one option disables the row and hides it, and a null list
            // counts as zero.
            val languagesEnabled = (languageOptionsEvent.value?.size ?: 0) > 1
            val languagesItem = moreItems.firstOrNull { it.itemId == "LANGUAGES" }
            languagesItem?.apply {
                // The label is the selected option's name, or empty if no option is marked
                // selected.
                labelText = languageOptionsEvent.value?.find { it.selected }?.name ?: ""
                isEnabled = languagesEnabled
                isLoading = false
                // The row opens the language sheet, not a link (its link is empty).
                isDirectNavigation = false
                // visibleItems is rebuilt only when a LANGUAGES item exists, since this runs
                // inside apply.
                visibleItems.value = moreItems.filter { it.isEnabled == true }
            }

        }
    }

    /**
     * Returns the provider itself; callers must still call getCurrentAppCountry() to get the
     * country code.
     */
    fun getCurrentCountry() = getCurrentCountryUseCase


    fun refreshVisibleItems() {
        visibleItems.value = moreItems.filter { it.isEnabled == true }
    }

    /**
     * Saves the choice first, then sets the row label to the chosen name and forces the row on,
     * whatever the option count was.
     */
    fun selectLanguage(countryLanguageUiModel: CountryLanguageUiModel) {
        val languageUpdate = countryLanguageDomainMapper.toDomainModel(countryLanguageUiModel)
        saveLanguageUseCase.saveCountryLanguage(languageUpdate)

        moreItems.firstOrNull { it.itemId == "LANGUAGES" }?.let {
            it.labelText = countryLanguageUiModel.name ?: ""
            it.isEnabled = true
            it.isLoading = false
            it.isDirectNavigation = false
            visibleItems.value = moreItems.filter { it.isEnabled == true }
        }
    }

    fun loadContactInfo() {
        getContactsUseCase.getContactUsInfo("ecommerce") { handleContactInfo(this, it) }
    }

    fun loadCreditStatus() {
        creditIxraVikUseCase.getCreditStatus { handleCreditStatus(this, it) }
    }

    /**
     * Hides the CREDIT row by blanking its label and disabling it, then rebuilds the visible list.
     */
    private fun clearCredit() {
        moreItems.firstOrNull { it.itemId == "CREDIT" }?.let {
            it.labelText = ""
            it.isEnabled = false
            visibleItems.value = moreItems.filter { it.isEnabled == true }
        }
    }

    companion object {
        private fun handleWalletBalance(model: MenuViewModel, result: Resource) {
            if (result is Success) {
                val walletBalance = result.data as WalletBalance
                // A null balance leaves the subtitle empty.
                val value = walletBalance.balance?.let { "${FormatUtils.formatNumber(it.toDouble())} ${model.getAppCurrencyUseCase.getAppCurrency()}" } ?: ""
                // Requires a WALLET item: first throws if none exists, unlike the firstOrNull
                // lookups elsewhere.
                val walletItem = model.moreItems.first { it.itemId == "WALLET" }
                walletItem.run {
                    labelText = value
                    isEnabled = true
                    model.visibleItems.value = model.moreItems.filter { it.isEnabled == true }
                }
            } else model.errorLiveData().value = (result as Failure).error

        }

        private fun handleContactInfo(model: MenuViewModel, result: Resource) {
            if (result is Success) {
                val info = result.data as ContactUsResponse
                // Publishes only if at least one of the three contact fields is non-empty;
                // otherwise contactInfo keeps its previous value, which starts as null.
                if (info.supportNumber.isNullOrEmpty() && info.facebookUrl.isNullOrEmpty() && info.whatAppNumber.isNullOrEmpty())
                    return
                model.contactInfo.value = info
            } else {
                model.errorLiveData().value = (result as Failure).error
            }
        }

        private fun handleCreditStatus(model: MenuViewModel, result: Resource) {
            if (result is Success) {
                val creditStatus = result.data as CreditStatus

                model.creditStatusEvent.value = creditStatus

                if (creditStatus.isAvailed) {
                    // A null balance gives an empty label with no currency; a present balance
                    // gives the formatPrice output, a space, then the app currency.
                    val e_money_text =
                        creditStatus.balance?.let { FormatUtils.formatPrice(it.toDouble()) }
                            .orEmpty()
                            .let { if (it.isNotEmpty()) "$it ${model.getAppCurrencyUseCase.getAppCurrency()}" else "" }
                    val creditItem = model.moreItems.firstOrNull { it.itemId == "CREDIT" }
                    creditItem?.apply {
                        labelText = e_money_text
                        isEnabled = true
                        isLoading = false
                        model.visibleItems.value = model.moreItems.filter { it.isEnabled == true }
                    }
                } else
                    model.clearCredit()
            } else {
                // Any failure hides the credit row, whether or not the error is then reported.
                model.clearCredit()

                // Outside SA, credit errors are reported unless the server answered with the ignored status code
                if ((model.getCurrentCountryUseCase.getCurrentAppCountry().equals("SA", true).not())) {
                    try {
                        when (val error = (result as Failure).error) {
                            is HttpException -> {
                                // Only an HttpException with the ignored status code is dropped;
                                // any other code, and any non-HTTP error, is posted.
                                if (error.code() != ApiErrorCodes.ignoredStatusCode())
                                    model.errorLiveData().value = result.error
                            }

                            else -> model.errorLiveData().value = error
                        }
                    } catch (unknownError: Exception) {
                        // If classifying the error throws, the raw error is posted without the
                        // status check.
                        model.errorLiveData().value = (result as Failure).error
                    }
                }
            }
        }

    }
}
