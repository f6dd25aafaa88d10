/*
 * Builds the two navigation actions that leave the landing screen. Each is an argument-free action
 * identified by an id from ViewIds.
 */
package com.velrerel.authmodule.platform.view.landing

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.authmodule.resources.ViewIds

abstract class LandingFragmentDirections {

    companion object {
        fun sageDirections(): NavDirections {
            return ActionOnlyNavDirections(ViewIds.landing_sage_action)
        }
        fun releaseDirections(): NavDirections {
            return ActionOnlyNavDirections(ViewIds.landing_release_action)
        }
    }
}
