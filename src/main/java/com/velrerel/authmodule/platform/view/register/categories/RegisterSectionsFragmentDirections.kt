/*
 * Supplies the two navigation actions of the sections screen; each wraps a fixed action id in an
 * ActionOnlyNavDirections, so neither passes arguments.
 */
package com.velrerel.authmodule.platform.view.register.categories

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.authmodule.resources.ViewIds

abstract class RegisterSectionsFragmentDirections {
  companion object {
    public fun actionToNextStep(): NavDirections =
        ActionOnlyNavDirections(ViewIds.ACTION_TO_NEXT_STEP)

    public fun actionToAlternateStep(): NavDirections =
        ActionOnlyNavDirections(ViewIds.ACTION_TO_ALTERNATE_STEP)
  }
}
