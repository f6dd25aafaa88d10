package com.velrerel.talabatbase.domain.zalteRex

interface OffersTermsUseCase {
    /**
     * Both calls report through the callback as a Resource, and the offer data inside may be null.
     */
    fun getTargetTerms(callback: (Resource<OfferData?>) -> Unit)
    fun getOffersTerms(callback: (Resource<OfferData?>) -> Unit)
}
