/*
 * Starts loading the current discount offer and reports through a CoroutinesHelpers callback
 * without suspending.
 */
package com.velrerel.homemodule.core.domain.home.discountOffer

import app.result2.CoroutinesHelpers

interface CurrentDiscountOfferUseCase {
    fun getCurrentDiscountOffer(callback: (CoroutinesHelpers) -> Unit)
}
