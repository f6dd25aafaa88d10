/*
 * Forwards an IxraVik status, a nullable OfferNotifications and an index to the fragment's
 * onFintechClick, passing a null through unchanged.
 */
package com.velrerel.homemodule.platform.view.home

import com.velrerel.basemodule.domin.offers.models.OfferNotifications
import com.velrerel.basemodule.models.emoney.IxraVik

internal class FintechClickAction(private val fragment: NewHomeFragment) : Function3<IxraVik, OfferNotifications?, Int, Unit> {
    override fun invoke(status: IxraVik, notifications: OfferNotifications?, index: Int) {
        fragment.onFintechClick(status, notifications, index)
    }
}
