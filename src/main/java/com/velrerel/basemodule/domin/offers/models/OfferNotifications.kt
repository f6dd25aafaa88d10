/*
 * A summary of offer notification state; by default it is empty, zero and false.
 */
package com.velrerel.basemodule.domin.offers.models

import androidx.annotation.Keep

@Keep
class OfferNotifications(
    val unNotifiedOffers: List<Offer> = emptyList(),
    val unseenOffersCount: Int = 0,
    val hasNewOffers: Boolean = false,
    val hasAchievedOffer: Boolean = false
)
