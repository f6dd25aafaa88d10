/*
 * Fetches the loyalty profile and the remote configs through use cases and publishes the results
 * as one-shot events. Construction starts the config fetch. Its success posts true to redeemEvent,
 * and its failure posts the exception to the error event. refreshProfile sets the loading flag,
 * then clears it when the result arrives and publishes either the profile or the error.
 */
package com.velrerel.loyalty.platform.view

import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.basemodule.base.core.domain.config.ConfigUseCase
import com.velrerel.basemodule.base.core.domain.loyaltyprofile.LoyaltyProfileUseCase
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.LoyaltyProfile
import com.velrerel.utility.SingleLiveEvent

class LoyaltyViewModel(
    private val loyaltyProfileUseCase: LoyaltyProfileUseCase,
    private val configUseCase: ConfigUseCase
) : BaseViewModel() {

    private val getProfileEvent = SingleLiveEvent<LoyaltyProfile>()
    private val redeemEvent = SingleLiveEvent<Boolean>()

    init {
        loadRemoteConfigs()
    }

    /**
     * Loading is cleared before branching, so success and failure both hide the indicator.
     */
    private fun onProfileResult(it: CoroutinesHelpers) {
        loadingLiveData().postValue(false)
        when (it) {
            is Success -> getProfileEvent.value = it.data as LoyaltyProfile
            is ErrorResult -> errorEvent().value = it.ex
        }
    }

    private fun onRedeemResult(it: CoroutinesHelpers) {
        // Only success emits, and always with true.
        when (it) {
            is Success -> redeemEvent.value = true
            is ErrorResult -> errorEvent().value = it.ex
        }
    }


    fun refreshProfile() {
        loadingLiveData().postValue(true)
        loyaltyProfileUseCase.getLoyaltyProfile { onProfileResult(it) }
    }

    fun getProfileEvent(): SingleLiveEvent<LoyaltyProfile> = getProfileEvent

    fun loadRemoteConfigs() {
        // The config result goes through the same handler as a redeem, so a successful config load
        // at startup reaches the fragment as a redeem event.
        configUseCase.remoteConfigs { onRedeemResult(it) }
    }

    fun getRedeemEvent(): SingleLiveEvent<Boolean> = redeemEvent

}
