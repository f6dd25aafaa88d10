/*
 * Builds the Compose top-bar state: which tabs exist and are enabled, whether loading is shown,
 * and the marketplace onboarding message. The state starts from cached tab types with preference
 * flags applied. init then fetches fresh types, while fetchIxraVik decides whether the Payment tab
 * is enabled. Both results land in LiveData sources of a MediatorLiveData, whose callbacks end
 * loading once both hold a value and then attach the onboarding message. Every change replaces
 * uiState.value with a modified copy.
 */
package com.velrerel.basemodule.base.platform.view.shared

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.velrerel.basemodule.base.core.domain.emoney.IxraVikUseCase
import com.velrerel.basemodule.base.core.domain.onboarding.OnBoardingUseCase
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.composeui.topBar.TopBarType
import com.velrerel.basemodule.composeui.topBar.TopBarTypeEnum
import com.velrerel.basemodule.composeui.topBar.TopBarUiState
import com.velrerel.basemodule.models.emoney.IxraVik
import com.velrerel.utility.SingleLiveEvent
import app.settings3.AppConfig
import kotlinx.coroutines.launch
import network.HttpErrorException
import app.prefs.AppPreferences
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import app.usecase.TopBarSettingsUseCase
import app.util.AuthErrorCodes

class AppTopNavigationViewModel(
    private val topBarSettingsUseCase: TopBarSettingsUseCase,
    private val ixraVikUseCase: IxraVikUseCase,
    private val sharedPrefHelper: AppPreferences,
    private val onboardingUseCase: OnBoardingUseCase
) : BaseViewModel() {

    private val marketPlaceDataLiveData = MutableLiveData<List<TopBarType>>()
    val ixraVikLiveData = MutableLiveData<IxraVik>()
    val retryEvent = SingleLiveEvent<Int>()
    /**
     * Counts unexpected e-money failures; only a success resets it, so after the third failure
     * later unexpected errors are not retried.
     */
    private var retryCount = 0
    /**
     * Remembered so loadTopBarTypes can re-enable Payment after it swaps in the fetched list.
     */
    private var isPaymentActive: Boolean = false
    val tooltipEvent = SingleLiveEvent<Unit>()

    /**
     * Property initializers run in declaration order, so this state exists before the init block
     * at the end calls loadTopBarTypes.
     */
    val uiState: MutableState<TopBarUiState> = mutableStateOf(
        TopBarUiState(
            topBarItems = updateTopBarTypes(topBarSettingsUseCase.getTopBarTypes()),
            isLoading = true
        )
    )

    /**
     * Under LiveData rules, these source callbacks run only while this mediator has an active
     * observer. Loading therefore ends only if something observes topBarLiveData. The callbacks
     * ignore their values and just recheck readiness.
     */
    val topBarLiveData = MediatorLiveData<TopBarUiState>().apply {
        addSource(marketPlaceDataLiveData, ::onMarketPlaceListLoaded)
        addSource(ixraVikLiveData, ::onIxraVikLoaded)
    }

    private fun setTopBarVisible(show: Boolean) {
        uiState.value = uiState.value.copy(showTopBar = show)
    }

    private fun isCommerceEnabled(): Boolean {
        return sharedPrefHelper.isInStockEnabled()
    }

    private fun isMarketPlaceEnabled(): Boolean {
        return sharedPrefHelper.isMarketPlaceEnabled()
    }

    private fun onMarketPlaceListLoaded(list: List<TopBarType>) {
        finishLoadingIfReady()
    }

    private fun onIxraVikLoaded(status: IxraVik) {
        finishLoadingIfReady()
    }

    private fun updateTopBarTypes(topBarTypes: List<TopBarType>): List<TopBarType> {
        return topBarTypes.map { type ->
            when (type.type) {
                TopBarTypeEnum.MarketPlace -> type.copy(isEnabled = isMarketPlaceEnabled())
                TopBarTypeEnum.Commerce -> type.copy(isEnabled = isCommerceEnabled())
                else -> type
            }
        }
    }

    private fun finishLoadingIfReady() {
        // Loading ends only after both sources have produced a value. The error path posts an
        // empty IxraVik so a failed e-money call does not keep loading forever.
        if (marketPlaceDataLiveData.value != null && ixraVikLiveData.value != null) {
            uiState.value = uiState.value.copy(isLoading = false)
            updateMarketPlaceMessage()
        }
    }

    private fun onIxraVikResult(result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                // The cast throws if a success carries some other type.
                val ixraVik = result.data as IxraVik
                isPaymentActive = ixraVik.active
                ixraVikLiveData.value = ixraVik
                updateTopBarType(uiState.value, TopBarTypeEnum.Payment, isPaymentActive)
                retryCount = 0
            }
            is ErrorResult -> {
                isPaymentActive = false
                ixraVikLiveData.value = IxraVik()
                when {
                    // A 401 or 403 only disables Payment with no retry; the empty IxraVik already
                    // posted still lets loading finish.
                    result.error is HttpErrorException && result.error.code == AuthErrorCodes.unauthorized() ->
                        updateTopBarType(uiState.value, TopBarTypeEnum.Payment, isPaymentActive)
                    result.error is HttpErrorException && result.error.code == AuthErrorCodes.forbidden() ->
                        updateTopBarType(uiState.value, TopBarTypeEnum.Payment, isPaymentActive)
                    else -> {
                        // Unexpected failures are retried at most twice.
                        retryCount++
                        if (retryCount < 3) {
                            // retryEvent carries the attempt number, 1 or 2.
                            retryEvent.value = retryCount
                            fetchIxraVik()
                        }
                    }
                }
            }
        }
    }

    private fun loadTopBarTypes() {
        // For these two flavors no fetch runs, so marketPlaceDataLiveData keeps no value.
        if (!AppConfig.isMarbahFlavor() && !AppConfig.isLiteFlavor()) {
            scope.launch {
                val types = topBarSettingsUseCase.fetchTopBarItems()
                // Set even for an empty list so readiness can be reached; an empty list leaves the
                // cached items in place.
                marketPlaceDataLiveData.value = types
                if (types.isNotEmpty()) {
                    uiState.value = uiState.value.copy(topBarItems = types)
                    // Each call reads the latest uiState.value, so the updates stack on one
                    // another instead of overwriting each other.
                    updateTopBarType(uiState.value, TopBarTypeEnum.MarketPlace, isMarketPlaceEnabled())
                    updateTopBarType(uiState.value, TopBarTypeEnum.Commerce, isCommerceEnabled())
                    if (isPaymentActive) {
                        updateTopBarType(uiState.value, TopBarTypeEnum.Payment, isPaymentActive)
                    }
                }
            }
        }
    }

    fun refreshTopBar(source: TopBarTypeEnum) {
        if (AppConfig.isMarbahFlavor()) return
        // A refresh coming from the Payment tab refetches only when no e-money result exists yet;
        // any other source always refetches.
        if (source != TopBarTypeEnum.Payment || ixraVikLiveData.value == null) {
            fetchIxraVik()
        }
        updateTopBarType(uiState.value, TopBarTypeEnum.MarketPlace, isMarketPlaceEnabled())
        updateTopBarType(uiState.value, TopBarTypeEnum.Commerce, isCommerceEnabled())
    }

    /**
     * Clears only the MarketPlace message; a later updateMarketPlaceMessage can set it again.
     */
    fun disableMarketPlaceMessage() {
        val updatedList = uiState.value.topBarItems.map { item ->
            if (item.type == TopBarTypeEnum.MarketPlace) {
                item.copy(onboardingMessage = null)
            } else {
                item
            }
        }
        uiState.value = uiState.value.copy(topBarItems = updatedList)
    }

    /**
     * Flags the matching items in the given state, stores the result as the current state and
     * returns it. Passing an older snapshot than uiState.value would drop the newer changes.
     */
    fun updateTopBarType(
        uiState: TopBarUiState,
        typeToUpdate: TopBarTypeEnum,
        isEnabled: Boolean
    ): TopBarUiState {
        val updatedList = uiState.topBarItems.map { item ->
            if (item.type == typeToUpdate) {
                item.copy(isEnabled = isEnabled)
            } else {
                item
            }
        }
        this.uiState.value = uiState.copy(topBarItems = updatedList)
        return this.uiState.value
    }

    fun updateMarketPlaceMessage() {
        // Nothing changes when there is no onboarding response or it has no mpTopNav.
        val mpNav = onboardingUseCase.getMPOnBoardingResponse()?.mpTopNav ?: return

        val updatedList = uiState.value.topBarItems.map { item ->
            if (item.type == TopBarTypeEnum.MarketPlace) {
                val detailsMsg = mpNav.details?.message
                val isShow = mpNav.isShow == true
                // Example: isShow true with an empty message yields null, so the item shows no
                // message.
                val messageToShow = if (isShow && detailsMsg.isNullOrEmpty().not()) {
                    mpNav.details?.message
                } else {
                    null
                }
                item.copy(onboardingMessage = messageToShow)
            } else {
                item
            }
        }

        uiState.value = uiState.value.copy(topBarItems = updatedList)

        // The tooltip fires only while tooltipEvent still holds no value, so later loads do not
        // fire it again once a value is set.
        val shouldShowTooltip = mpNav.isShow == true && tooltipEvent.value == null
        if (shouldShowTooltip) {
            tooltipEvent.call()
        }
    }

    fun fetchIxraVik() {
        ixraVikUseCase.getIxraVik(::onIxraVikResult)
    }

    companion object {}

    /**
     * Kept last so uiState and the mediator are initialised before loadTopBarTypes writes to them;
     * the top bar is hidden for the Marbah flavor.
     */
    init {
        loadTopBarTypes()
        setTopBarVisible(!AppConfig.isMarbahFlavor())
    }
}
