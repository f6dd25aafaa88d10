/*
 * Gathers data for a screen through injected use cases. Each public load method starts one request
 * and passes a private handler, which casts the CoroutinesHelpers result by its type and writes it
 * into a LiveData field that the screen observes. Several loads raise the inherited loading flag,
 * and their handlers lower it again. Failures mostly go to the inherited error event, while a few
 * results are discarded by empty handlers. Service categories and frequent schemes can be narrowed
 * by a list of disabled service ids.
 */
package com.velrerel.emoneymodule.platform.view.emoneymain

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velrerel.basemodule.base.core.domain.emoney.IxraVikUseCase
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.domin.offers.models.OfferNotifications
import com.velrerel.basemodule.domin.offers.notifications.FintechOfferNotificationsUseCase
import com.velrerel.basemodule.domin.remoteconfigs.RemoteConfigsUseCase
import com.velrerel.basemodule.models.emoney.EMoneyService
import com.velrerel.basemodule.models.emoney.IxraVik
import com.velrerel.basemodule.models.emoney.FrequentScheme
import com.velrerel.basemodule.models.emoney.ServiceCategory
import com.velrerel.basemodule.models.emoney.configurations.EMoneyConfigurationEntity
import com.velrerel.basemodule.models.emoney.mitedex.BalanceDetailsResponse
import com.velrerel.basemodule.models.emoney.request.UpdateOnBoardingSeenRequest
import com.velrerel.basemodule.models.emoney.response.GeneralOnBoardingResponse
import com.velrerel.emoneymodule.core.domain.cashrequest.CashRequestUseCase
import com.velrerel.emoneymodule.core.domain.cashrequest.model.CashinEligibility
import com.velrerel.emoneymodule.core.domain.checkeligibility.CheckEligibilityUseCase
import com.velrerel.emoneymodule.core.domain.configurations.GetConfigurationsUseCase
import com.velrerel.emoneymodule.core.domain.frequentscheme.FrequentSchemeUseCase
import com.velrerel.emoneymodule.core.domain.mitedex.MiteDexUseCase
import com.velrerel.emoneymodule.core.domain.onboarding.GeneralOnBoardingUseCase
import com.velrerel.emoneymodule.core.domain.onboarding.banktransfer.BankTransferOnboardingUseCase
import com.velrerel.emoneymodule.core.domain.services.ServicesUseCase
import com.velrerel.utility.SingleLiveEvent
import app.country.settings.GetAppCurrencyUseCase
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success

class EMoneyMainViewModel(
    private val servicesUseCase: ServicesUseCase,
    private val ixraVikUseCase: IxraVikUseCase,
    private val cashRequestUseCase: CashRequestUseCase,
    private val checkEligibilityUseCase: CheckEligibilityUseCase,
    private val mosFrequentSchemeUseCase: FrequentSchemeUseCase,
    private val remoteConfigsUseCase: RemoteConfigsUseCase,
    private val baseOfferNotificationsUseCase: FintechOfferNotificationsUseCase,
    private val generalOnBoardingUseCase: GeneralOnBoardingUseCase,
    private val getConfigurationsUseCase: GetConfigurationsUseCase,
    private val miteDexUseCase: MiteDexUseCase,
    private val getAppCurrencyUseCase: GetAppCurrencyUseCase,
    private val bankTransferOnboardingUseCase: BankTransferOnboardingUseCase
) : BaseViewModel() {

    /**
     * Fired with no payload only when the remote config fetch succeeds, so observers get no signal
     * when it fails.
     */
    val completionEvent = SingleLiveEvent<Any>()
    /**
     * Plain MutableLiveData, which hands its latest value to every new observer.
     */
    val servicesCategories = MutableLiveData<ArrayList<ServiceCategory>?>()
    val ixraVik = MutableLiveData<IxraVik?>()
    val cashinEligibility = SingleLiveEvent<CashinEligibility?>()
    val frequentSchemes = MutableLiveData<ArrayList<FrequentScheme>?>()
    val offersNotifications = SingleLiveEvent<OfferNotifications?>()
    val configurationEntity = SingleLiveEvent<EMoneyConfigurationEntity?>()
    /**
     * Kept private and exposed as read-only LiveData, so only this class can publish onboarding
     * results.
     */
    private val onBoardingResponseEvent = SingleLiveEvent<GeneralOnBoardingResponse>()
    val onBoardingResponse: LiveData<GeneralOnBoardingResponse> = onBoardingResponseEvent

    private val balanceDetailsEvent = SingleLiveEvent<BalanceDetailsResponse>()
    val balanceDetails: LiveData<BalanceDetailsResponse> = balanceDetailsEvent

    var pollIntervalMillis = 30000L
    var retryIntervalSeconds = 60L
    /**
     * The private setter stops outsiders from swapping the state object, but holders can still
     * write its float value.
     */
    var progress: MutableFloatState = mutableFloatStateOf(0.0f)
        private set
    /**
     * Read once at construction, so a later currency change is not reflected here.
     */
    val appCurrencyCode: String = getAppCurrencyUseCase.getAppCurrency()

    // Removes disabled services from each category in place, then drops the categories left empty.
    private fun filterDisabledServices(
        servicesCategories: List<ServiceCategory>?,
        disableServicesIds: List<Int>?
    ): List<ServiceCategory> {

        // Null categories give an empty list. Null or empty ids return the input list itself,
        // unfiltered.
        if (servicesCategories == null) return emptyList<ServiceCategory>()

        if (!disableServicesIds.isNullOrEmpty()) {
            for (category in servicesCategories) {
                // For example, categories A{1,2} and B{3} with disabled ids [2,3] become A{1} and
                // an empty B. Other holders of these category objects see the change too.
                category.services.removeAll { service ->
                    containsServiceId(disableServicesIds, service)
                }
            }

            // Continuing the example, B is now empty and is dropped, so only A is returned.
            val fList = mutableListOf<ServiceCategory>()

            for (categories in servicesCategories) {
                if (categories.services.isNotEmpty()) {
                    fList.add(categories)
                }
            }
            return fList
        }
        return servicesCategories
    }


    /**
     * Success is the only outcome that triggers anything. Errors are not reported.
     */
    private fun handleAppConfigurations(result: CoroutinesHelpers) {
        if (result is Success) {
            completionEvent.call()
        }

    }

    /**
     * Any non-success result leaves configurationEntity untouched and raises no error.
     */
    private fun handleConfigurations(result: CoroutinesHelpers) {
        if (result is Success) {
            configurationEntity.value = result.data as EMoneyConfigurationEntity
        }
    }

    /**
     * postValue queues the loading update, while ixraVik is set at once, so observers may see the
     * data before loading turns false.
     */
    private fun handleIxraVik(result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                loading.postValue(false)
                ixraVik.value = result.data as IxraVik
            }
            is ErrorResult -> {
                loading.postValue(false)
                errorEvent().value = result.error!!
            }
        }
    }

    /**
     * The cast back to ArrayList holds on both paths: unfiltered input is returned as the same
     * ArrayList, and the filtered path builds a mutableListOf.
     */
    private fun handleServices(
        eMoneyDisableServicesIds: List<Int>,
        result: CoroutinesHelpers
    ) {
        when (result) {
            is Success -> servicesCategories.value =
                filterDisabledServices(
                    result.data as ArrayList<ServiceCategory>,
                    eMoneyDisableServicesIds
                ) as ArrayList<ServiceCategory>

            is ErrorResult -> errorEvent().value = result.error!!
        }
        // Cleared after either branch, and also for any other result type.
        loading.value = false
    }

    private fun handleBalanceDetails(result: CoroutinesHelpers) {
        // Cleared before the outcome is checked, so loading drops even for results that are
        // neither Success nor ErrorResult.
        loading.value = false
        when (result) {
            is Success -> balanceDetailsEvent.value = result.data as BalanceDetailsResponse
            is ErrorResult -> errorEvent().value = result.error
        }
    }

    /**
     * No loading change here, because loadGeneralOnBoarding never raises it.
     */
    private fun handleOnBoardingResponse(result: CoroutinesHelpers) {
        when (result) {
            is Success -> onBoardingResponseEvent.value = result.data as GeneralOnBoardingResponse
            is ErrorResult -> errorEvent().value = result.error
        }
    }

    private fun handleFrequentSchemes(result: CoroutinesHelpers) {
        when (result) {
            is Success -> frequentSchemes.value = result.data as ArrayList<FrequentScheme>
            is ErrorResult -> errorEvent().value = result.error
        }
        loading.value = false
    }

    /**
     * These empty handlers satisfy the use case callback signature, so the outcome of those calls
     * changes no state.
     */
    private fun ignoreOnboardingResult(result: CoroutinesHelpers) {
    }

    private fun ignoreUnitResult(result: CoroutinesHelpers) {
    }

    /**
     * Services are matched only by id.
     */
    private fun containsServiceId(
        list: List<Int>,
        service: EMoneyService
    ): Boolean {
        return list.contains(service.id)
    }

    /**
     * Unlike filterDisabledServices, this builds a new list and mutates nothing. For example,
     * schemes whose service ids are 4, 7 and 4, with disabled ids [4], leave only the scheme for
     * 7.
     */
    fun filterFrequentSchemes(frequentSchemes: List<FrequentScheme>?, disableServicesIds: List<Int>?): List<FrequentScheme?>? {
        if (frequentSchemes == null) return emptyList<FrequentScheme?>()

        if(!disableServicesIds.isNullOrEmpty()) {
            val fList = mutableListOf<FrequentScheme?>()

            for (frequentScheme in frequentSchemes) {
                if (!disableServicesIds.contains(frequentScheme.service.id)) {
                    fList.add(frequentScheme)
                }
            }
            return fList
        }

        return frequentSchemes;
    }

    /**
     * Loading is cleared first, as in handleBalanceDetails.
     */
    private fun handleCashinEligibility(result: CoroutinesHelpers) {
        loading.value = false
        when (result) {
            is Success -> cashinEligibility.value = result.data as CashinEligibility
            is ErrorResult -> errorEvent().value = result.error
        }
    }

    /**
     * Errors are swallowed here: nothing is published and loading is not touched.
     */
    private fun handleOffersNotifications(result: CoroutinesHelpers) {
        when (result) {
            is Success -> offersNotifications.value = result.data as OfferNotifications
            is ErrorResult -> {}
        }
    }

    private fun ignoreMiteDexResult(result: CoroutinesHelpers) {
    }

    private fun ignoreMarkViewedResult(result: CoroutinesHelpers) {
    }

    fun clearConfigurationsCache() {
        getConfigurationsUseCase.clearCache()
    }

    /**
     * Only a successful fetch reaches completionEvent, through handleAppConfigurations.
     */
    fun loadRemoteConfig() {
        remoteConfigsUseCase.fetchRemoteConfig(
            1800L,
            this::handleAppConfigurations
        )
    }

    /**
     * Two requests go out, but only the first publishes; the app configurations result is
     * discarded.
     */
    fun loadConfigurations() {
        getConfigurationsUseCase.getConfigurations(this::handleConfigurations)
        getConfigurationsUseCase.getAppConfigurations(this::ignoreUnitResult)
    }

    fun loadIxraVik() {
        // Uses postValue, matching handleIxraVik, rather than the direct value set used by the
        // other loads.
        loading.postValue(true)
        ixraVikUseCase.getIxraVik(this::handleIxraVik)
    }

    fun loadGeneralOnBoarding() {
        generalOnBoardingUseCase.getGeneralOnBoarding { result -> handleOnBoardingResponse(result) }
    }

    fun loadMostFrequentSchemes() {
        loading.value = true
        // handleFrequentSchemes publishes the list unfiltered. Callers narrow it with
        // filterFrequentSchemes.
        mosFrequentSchemeUseCase.getMostFrequentSellingSchemes(this::handleFrequentSchemes)
    }

    fun loadOffersNotifications() {
        baseOfferNotificationsUseCase.getOffersNotifications(this::handleOffersNotifications)

    }

    fun loadServices(eMoneyDisableServicesIds: List<Int>) {
        loading.value = true
        // The lambda captures the disabled ids given here and applies them when the result
        // arrives.
        servicesUseCase.getServices { result -> handleServices(eMoneyDisableServicesIds, result) }
    }

    fun loadBalanceDetails() {
        loading.value = true
        miteDexUseCase.getBalanceDetails(this::handleBalanceDetails)
    }

    fun markBankTransferOnboardingViewed() {
        bankTransferOnboardingUseCase.markBankTransferOnboardingViewed(this::ignoreMarkViewedResult)
    }

    fun updateMiteDexOnboardingSeen() {
        generalOnBoardingUseCase.updateMiteDexOnboardingSeen(this::ignoreMiteDexResult)
    }

    fun updateOnboardingSeen() {
        // The request always carries true, so this call can only mark onboarding as seen.
        generalOnBoardingUseCase.updateOnboardingSeen(
            UpdateOnBoardingSeenRequest(true),
            ::ignoreOnboardingResult
        )
    }

    fun loadCashinEligibility() {
        // handleCashinEligibility clears the flag whatever the result is.
        loading.value = true
        checkEligibilityUseCase.checkEligibility(this::handleCashinEligibility)
    }

    companion object
}
