/*
 * Redeems an offer by id and hands back an untyped, possibly null result through a callback.
 */
package com.velrerel.offermodule.core.domain.offers.redeemOffer

interface RedeemOfferUseCase {

    fun redeemOffer(offerId: Int, callback: (Any?) -> Unit)

}
