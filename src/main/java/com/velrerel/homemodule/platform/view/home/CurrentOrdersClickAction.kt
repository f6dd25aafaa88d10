/*
 * Forwards an Int to the fragment's onClickCurrentOrders as a one-argument callback.
 */
package com.velrerel.homemodule.platform.view.home

internal class CurrentOrdersClickAction(private val fragment: NewHomeFragment) :
    Function1<Int, Unit> {
    override fun invoke(model: Int) {
        fragment.onClickCurrentOrders(model)
    }
}
