/*
 * Backs the e-money settings screen. Each load method starts a use case with a callback, and a
 * private handler turns the Success or ErrorResult it gets into a LiveData update. On failure the
 * handlers also raise errorEvent, except the credit status one. Loads that show progress set
 * loading before the call and clear it in their handler. Because the handlers assign .value
 * directly, the use cases must call back on the main thread. Language selection saves the choice
 * and re-marks the cached list.
 */
package com.velrerel.emoneymodule.platform.view.settings

import com.velrerel.emoneymodule.platform.view.errorEvent
import com.velrerel.emoneymodule.platform.view.handler
import actions.Action
import androidx.lifecycle.MutableLiveData
import cashinorder.CashInOrderDataModel
import com.velrerel.basemodule.base.core.domain.emoney.IxraVikUseCase
import com.velrerel.basemodule.base.core.domain.emoney.credit.CreditStatusUseCase
import com.velrerel.basemodule.base.core.domain.emoney.credit.models.CreditStatus
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.emoney.IxraVik
import com.velrerel.emoneymodule.core.domain.configurations.GetConfigurationsUseCase
import com.velrerel.emoneymodule.core.domain.nearestcollectionorder.CashInOrderUseCase
import com.velrerel.utility.SingleLiveEvent
import app.countries2.CurrentCountryProvider
import countrylanguage.CountryLanguageUiModel
import kotlinx.coroutines.launch
import app.language.CountryLanguagesUseCase
import app.language.CurrentLanguageProvider
import app.language.LanguageSaver
import app.settings3.LocaleDefaults
import app.language2.LanguageUiMapper
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success

class EMoneySettingsViewModel(
        private val ixraVikUseCase: IxraVikUseCase,
        private val getConfigurationsUseCase: GetConfigurationsUseCase,
        private val cashInOrderUseCase: CashInOrderUseCase,
        private val creditStatusUseCase: CreditStatusUseCase,
        private val getCurrentCountryUseCase: CurrentCountryProvider,
        private val getCountryLanguagesUseCase: CountryLanguagesUseCase,
        private val getCurrentLanguageUseCase: CurrentLanguageProvider,
        private val saveLanguageUseCase: LanguageSaver,
        private val countryLanguageDomainMapper: LanguageUiMapper) : BaseViewModel() {

    val ixraVikEvent: SingleLiveEvent<IxraVik> = SingleLiveEvent()
    val actionEvent: SingleLiveEvent<Action> = SingleLiveEvent()
    val cashInOrderEvent: SingleLiveEvent<CashInOrderDataModel?> = SingleLiveEvent()

    val creditStatus: MutableLiveData<CreditStatus> = MutableLiveData()

    /**
     * On failure this posts an empty IxraVik so observers still get a value to react to.
     */
    private fun handleIxraVik(coroutinesHelpers: CoroutinesHelpers) {
        // postValue is queued while the event below is set at once, so observers may see the
        // result before loading turns false.
        loading.postValue(false)
        when (coroutinesHelpers) {
            is Success -> {
                // Unchecked cast: the use case must deliver an IxraVik, or this throws
                // ClassCastException.
                val result = coroutinesHelpers.value as IxraVik
                ixraVikEvent.value = result
            }
            is ErrorResult -> {
                ixraVikEvent.value = IxraVik()
                errorEvent.value = coroutinesHelpers.error
            }
        }
    }

    private fun handleCashInOrder(coroutinesHelpers: CoroutinesHelpers) {
        loading.postValue(false)
        when (coroutinesHelpers) {
            is Success -> {
                // Same unchecked cast as in handleIxraVik: a value of any other type throws
                // ClassCastException.
                val cashInOrder = coroutinesHelpers.value as CashInOrderDataModel
                cashInOrderEvent.value = cashInOrder
            }
            is ErrorResult -> {
                // Null stands for a failed load, so observers of cashInOrderEvent must handle a
                // missing order.
                cashInOrderEvent.value = null
                errorEvent.value = coroutinesHelpers.error
            }
        }
    }

    private fun handleAction(action: Action, coroutinesHelpers: CoroutinesHelpers) {
        // This is set directly rather than posted, matching loadConfigurations, which also sets
        // loading with .value.
        loading.value = false
        when (coroutinesHelpers) {
            is Success -> {
                // The action given to loadConfigurations is passed back only after configurations
                // load successfully; on error it is dropped and only errorEvent fires.
                actionEvent.value = action
            }
            is ErrorResult -> {
                errorEvent.value = coroutinesHelpers.error
            }
        }
    }

    private fun handleCreditStatus(coroutinesHelpers: CoroutinesHelpers) {
        // A failed credit status quietly becomes a default CreditStatus(), with no errorEvent and
        // no loading change, matching loadCreditStatus, which never sets loading.
        when (coroutinesHelpers) {
            is Success -> {
                creditStatus.value = coroutinesHelpers.value as CreditStatus
            }
            is ErrorResult -> {
                creditStatus.value = CreditStatus()
            }
        }
    }

    val countryLanguagesEvent = SingleLiveEvent<List<CountryLanguageUiModel>>()

    fun loadCountryLanguages() {
        handler.launch {
            val currentCountry = getCurrentCountryUseCase.getCurrentAppCountry()
            // Languages are only offered when the current country is valid
            if (LocaleDefaults.isValid(currentCountry)) {
                countryLanguagesEvent.value =
                        countryLanguageDomainMapper.buildUiModels(
                                getCountryLanguagesUseCase.loadCountryLanguages(),
                                getCurrentLanguageUseCase.getCurrentLanguage())
            }
        }
    }

    fun loadNearestCollectionOrder() {
        // Cleared again by handleCashInOrder on both success and failure.
        loading.postValue(true)
        cashInOrderUseCase.getNearestCollectionOrder { handleCashInOrder(it) }
    }

    fun selectCountryLanguage(countryLanguageUiModel: CountryLanguageUiModel) {
        // The choice is saved before the list is touched, even when no list has been loaded yet.
        saveLanguageUseCase.saveCountryLanguage(
                countryLanguageDomainMapper.toDomainModel(countryLanguageUiModel))
        // Flags are rewritten in place on the cached list. For example, with ids 1, 2 and 3 and id
        // 2 chosen, only 2 ends up selected. Assigning the same list back re-notifies observers,
        // and with nothing loaded an empty list is emitted.
        val countryLanguages = countryLanguagesEvent.value ?: emptyList()
        countryLanguages.forEach {
            it.selected = it.id == countryLanguageUiModel.id
        }
        countryLanguagesEvent.value = countryLanguages
    }

    fun clearConfigurationsCache(){
        // Clears the cache only: nothing is reloaded or emitted until loadConfigurations runs.
        getConfigurationsUseCase.clearCache()
    }

    fun loadConfigurations(action: Action) {
        // Set with .value, so this must be called on the main thread; handleAction clears it the
        // same way.
        loading.value = true
        getConfigurationsUseCase.getConfigurations { handleAction(action, it) }
    }

    fun loadCreditStatus() {
        // No loading flag here, unlike the other loads, so no progress is shown for credit status.
        creditStatusUseCase.getCreditStatus { handleCreditStatus(it) }
    }

    fun loadIxraVik() {
        // Paired with loading.postValue(false) in handleIxraVik, which runs on both outcomes.
        loading.postValue(true)
        ixraVikUseCase.getIxraVik { handleIxraVik(it) }
    }

}
