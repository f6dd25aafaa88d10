/*
 * Loads target offers through the use case and publishes them in offers, with loading and error
 * state taken from BaseViewModel. loadOffers marks loading true and hands handleOffersResult to
 * the use case as its callback. On Success the list is posted and loading cleared; on ErrorResult
 * loading is cleared and the error set.
 */
package com.velrerel.offermodule.platform.view.targetoffers.listing

import androidx.lifecycle.MutableLiveData
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.offermodule.core.data.models.target.TargetOffer
import com.velrerel.offermodule.core.domain.offers.target.TargetOffersUseCase
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success

class TargetOffersViewModel(private val targetOffersUseCase: TargetOffersUseCase) : BaseViewModel() {

    var offers = MutableLiveData<List<TargetOffer>?>()

    private fun handleOffersResult(result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                offers.postValue(result.data as List<TargetOffer>)
                loading().postValue(false)
            }
            is ErrorResult -> {
                loading().postValue(false)
                error().value = result.error
            }
        }
    }

    fun loadOffers() {
        loading().postValue(true)
        targetOffersUseCase.getTargetOffers(this::handleOffersResult)
    }
}
