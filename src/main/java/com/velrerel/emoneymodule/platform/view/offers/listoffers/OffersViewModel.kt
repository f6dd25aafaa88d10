/*
 * Loads the offer list and redeems single offers through use cases, publishing the outcomes as
 * observable values. Each public call sets loading to true and passes a callback to its use case.
 * That callback sets loading back to false, sends a Success to offersLiveData or redeemEvent, and
 * sends an ErrorResult to errorLiveData. A successful redeem reports the list position given by
 * the caller, while the use case only receives the offer id.
 */
package com.velrerel.emoneymodule.platform.view.offers.listoffers

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import app.country.settings.GetAppCurrencyUseCase
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.domin.offers.models.Offer
import com.velrerel.emoneymodule.core.domain.offers.listoffers.ListOffersUseCase
import com.velrerel.emoneymodule.core.domain.offers.redeem.RedeemOfferUseCase
import com.velrerel.utility.SingleLiveEvent

@StabilityInferred(parameters = 0)
class OffersViewModel(
    private val offersUseCase: ListOffersUseCase,
    private val redeemOfferUseCase: RedeemOfferUseCase,
    private val getAppCurrencyUseCase: GetAppCurrencyUseCase
) : BaseViewModel() {

    val offersLiveData = MutableLiveData<List<Offer>>()
    /**
     * Carries the list position of a successfully redeemed offer, so the screen can update that
     * row.
     */
    val redeemEvent = SingleLiveEvent<Int>()
    /**
     * The currency is read once, when the view model is built.
     */
    val currency = getAppCurrencyUseCase.getAppCurrency()

    private fun loadOffersResult(result: CoroutinesHelpers) {
        loadingLiveData().value = false
        // Result types other than Success or ErrorResult only clear the loading flag.
        when (result) {
            is Success -> {
                // The cast is unchecked, so a success from the offers use case must carry a
                // List<Offer>.
                val data = result.data as List<Offer>
                offersLiveData.value = data
            }

            is ErrorResult -> {
                errorLiveData.value = result.error
            }
        }
    }

    fun loadOffers() {
        loadingLiveData().value = true
        offersUseCase.getOffers(::loadOffersResult)
    }

    private fun redeemOfferResult(position: Int, result: CoroutinesHelpers) {
        loadingLiveData().value = false
        when (result) {
            is Success -> {
                redeemEvent.value = position
            }

            is ErrorResult -> {
                errorLiveData.value = result.error
            }
        }
    }

    fun redeemOffer(offerPosition: Int, offerId: Int) {
        loadingLiveData().value = true
        // The lambda captures offerPosition, so the callback can report which row was redeemed.
        redeemOfferUseCase.redeemOffer(offerId) { redeemOfferResult(offerPosition, it) }
    }
}
