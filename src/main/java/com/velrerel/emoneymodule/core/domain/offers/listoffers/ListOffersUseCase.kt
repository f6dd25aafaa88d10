package com.velrerel.emoneymodule.core.domain.offers.listoffers

interface ListOffersUseCase {

    /**
     * The offer list is delivered asynchronously through the callback.
     */
    fun getOffers(callback: (ListOffersResponse) -> Unit)
}
