package com.velrerel.offermodule.core.domain.offers.target

interface TargetOffersUseCase {

    /**
     * Results are delivered only through the callback.
     */
    fun getTargetOffers(callback: Function1<*, Unit>)

}
