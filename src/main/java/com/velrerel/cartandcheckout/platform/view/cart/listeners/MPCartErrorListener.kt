package com.velrerel.cartandcheckout.platform.view.cart.listeners

/**
 * Notified on a marketplace cart error.
 */
interface MPCartErrorListener {
    /**
     * Takes no arguments, so the handler must decide recovery without error details.
     */
    fun onMarketplaceCartError()
}
