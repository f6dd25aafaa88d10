package com.velrerel.homemodule.core.domain.home.discountOffer

/**
 * The current offer reaches the caller through an untyped callback.
 */
interface CurrentDiscountOfferUseCase {
    fun getCurrentDiscountOffer(callback: Function1<Any?, Unit?>)
}
