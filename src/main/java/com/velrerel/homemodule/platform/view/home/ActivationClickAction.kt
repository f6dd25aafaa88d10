/*
 * Wraps the fragment's onActivationClick as a no-argument callback.
 */
package com.velrerel.homemodule.platform.view.home

internal class ActivationClickAction(private val fragment: NewHomeFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.onActivationClick()
    }
}
