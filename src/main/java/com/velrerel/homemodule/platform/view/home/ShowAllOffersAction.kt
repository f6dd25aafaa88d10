/*
 * Wraps the fragment's onShowAllOffersClick as a no-argument callback.
 */
package com.velrerel.homemodule.platform.view.home

internal class ShowAllOffersAction(private val fragment: NewHomeFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.onShowAllOffersClick()
    }
}
