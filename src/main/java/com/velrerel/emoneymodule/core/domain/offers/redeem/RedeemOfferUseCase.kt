/*
 * Declares redeeming one offer by id, reporting through a callback.
 */
package com.velrerel.emoneymodule.core.domain.offers.redeem

import app.result2.CoroutinesHelpers

interface RedeemOfferUseCase {

    fun redeemOffer(offerId: Int, callback: (CoroutinesHelpers) -> Unit)
}
