package com.velrerel.cartandcheckout.platform.view.cart.listeners

import com.velrerel.talabatbase.core.models.cart.ReviewCartEventParams

/**
 * Listener notified when a review cart event is fired.
 */
interface ReviewCartEventListener {
    /**
     * @param eventParams Event parameters.
     * @param sellerId Seller id, or null.
     * @param sellerName Seller name.
     */
    fun onReviewCartEventFired(
        eventParams: ReviewCartEventParams,
        sellerId: Int? = null,
        sellerName: String,
    )
}
