package com.velrerel.cartandcheckout.platform.view.cart.listeners

/**
 * Listener notified when a seller's cart is removed.
 */
interface CartRemovalListener {
    /**
     * Called once per removed seller cart; hasPopularSkus is passed through as given by the
     * caller.
     */
    fun onCartRemoved(sellerId: Int, hasPopularSkus: Boolean)
}
