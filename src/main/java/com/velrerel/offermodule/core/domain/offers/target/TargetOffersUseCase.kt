/*
 * This single call delivers target offers through a CoroutinesHelpers callback.
 */
package com.velrerel.offermodule.core.domain.offers.target

import app.result2.CoroutinesHelpers

interface TargetOffersUseCase {

    fun getTargetOffers(callback: (CoroutinesHelpers) -> Unit)

}
