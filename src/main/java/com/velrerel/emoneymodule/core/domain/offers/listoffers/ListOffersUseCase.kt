/*
 * Declares a single callback-based fetch of the offers list.
 */
package com.velrerel.emoneymodule.core.domain.offers.listoffers

import app.result2.CoroutinesHelpers

interface ListOffersUseCase {

    fun getOffers(callback: (CoroutinesHelpers) -> Unit)
}
