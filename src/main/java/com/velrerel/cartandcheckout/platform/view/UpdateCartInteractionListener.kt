/*
 * A single-method callback for asking a listener to update the cart.
 */
package com.velrerel.cartandcheckout.platform.view

interface UpdateCartInteractionListener{
    fun updateCart()
}
