/*
 * Builds navigation directions that fire the new-offers action with no arguments, exposed through
 * the companion object Nav.
 */
package com.velrerel.emoneymodule.platform.view.offers.newoffers

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.ids.ResourceIds

abstract class AppIcons {
    companion object Nav {
        fun navDirections(): NavDirections =
            ActionOnlyNavDirections(ResourceIds.newOffersAction)
    }
}
