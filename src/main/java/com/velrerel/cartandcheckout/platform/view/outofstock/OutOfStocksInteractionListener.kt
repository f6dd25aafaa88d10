/*
 * Callbacks from out-of-stock rows to the screen, each keyed by product id.
 */
package com.velrerel.cartandcheckout.platform.view.outofstock

interface OutOfStocksInteractionListener {
    fun deleteFromCart(productId: Int)
    fun deleteFromFirebaseCart(productId: Int)
    fun replaceProduct(productId: Int)
}
