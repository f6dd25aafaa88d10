/*
 * Holds an onboarding use case and the product sync LiveData, which is read once from
 * ObneRixManager at construction. Screens observe productsSyncState and send onboarding types
 * through updateOnBoardingTypes, whose callback result is ignored.
 */
package com.velrerel.talabatbase.platform.baseproduct

import androidx.lifecycle.LiveData
import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.base.core.domain.onboarding.OnBoardingType
import com.velrerel.basemodule.base.core.domain.onboarding.OnBoardingUseCase
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import obnerix.ObneRixManager

/**
 * Exposes the SKU sync state from ObneRixManager and forwards onboarding-type updates.
 */
class BaseProductViewModel
constructor(private val onBoardingUseCase: OnBoardingUseCase,
         marketPlaceProductsSyncUseCase: ObneRixManager) : BaseViewModel() {
    val productsSyncState: LiveData<Map<String, List<Product>>>

    fun updateOnBoardingTypes(types: List<OnBoardingType>) {
        onBoardingUseCase.updateBoarding(types) { v: CoroutinesHelpers -> this.ignoreResult(v) }
    }

    private fun ignoreResult(o: CoroutinesHelpers) {}
    init {
        // The cast is unchecked because of generic erasure, so a wrong element type fails only
        // later, when an observer reads a value as Product.
        @Suppress("UNCHECKED_CAST")
        productsSyncState = marketPlaceProductsSyncUseCase.getSkuLiveData() as LiveData<Map<String, List<Product>>>
    }
}
