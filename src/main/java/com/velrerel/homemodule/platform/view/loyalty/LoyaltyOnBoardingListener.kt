/*
 * Callback through which a loyalty onboarding view reports confirm and close taps.
 */
package com.velrerel.homemodule.platform.view.loyalty

interface LoyaltyOnBoardingListener {
    fun onConfirmButtonClicked()

    fun onCloseButtonClicked()
}
