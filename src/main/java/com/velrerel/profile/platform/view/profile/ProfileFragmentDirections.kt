/*
 * Supplies the argument-free navigation action from the profile screen to the details screen; the
 * private constructor leaves the companion's action() as the only way to get it.
 */
package com.velrerel.profile.platform.view.profile

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import res.ViewIds

class ProfileFragmentDirections private constructor() {
    companion object {
        fun action(): NavDirections {
            return ActionOnlyNavDirections(ViewIds.GO_TO_PROFILE_DETAILS)
        }
    }
}
