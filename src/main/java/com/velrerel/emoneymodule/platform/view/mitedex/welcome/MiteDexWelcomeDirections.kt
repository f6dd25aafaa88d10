/*
 * Builds the navigation action that leaves the welcome screen and starts the flow, with no
 * arguments.
 */
package com.velrerel.emoneymodule.platform.view.mitedex.welcome

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.ids.ResourceIds

abstract class MiteDexWelcomeDirections {
    companion object {
        fun createStartAction(): NavDirections = ActionOnlyNavDirections(ResourceIds.actionStart);

    }
}
