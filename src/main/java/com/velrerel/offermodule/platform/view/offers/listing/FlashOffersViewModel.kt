/*
 * Fetches a window of offers through OffersListFetcher in the view model scope and publishes the
 * raw Retrofit response as a one-shot event for the fragment.
 */
package com.velrerel.offermodule.platform.view.offers.listing

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.talabatbase.core.models.newOffer.NewOffersItem
import com.velrerel.utility.SingleLiveEvent
import kotlinx.coroutines.launch
import offers.list.OffersListFetcher
import retrofit2.Response

class FlashOffersViewModel(
    private val getOfferListUseCase: OffersListFetcher
) : BaseViewModel() {

    val offersEvent = SingleLiveEvent<Response<List<NewOffersItem>>>()

    fun loadOffers(
        start: Int,
        limit: Int
    ) {
        // Only the first page raises the loading flag, so later pages show no full loader; the
        // flag is cleared after every fetch.
        if (start == 0) loading.postValue(true)
        scope.launch {
            val result = getOfferListUseCase.fetchOffers(
                start,
                limit,
            )
            loading.postValue(false)
            offersEvent.value = result
        }
    }
}
