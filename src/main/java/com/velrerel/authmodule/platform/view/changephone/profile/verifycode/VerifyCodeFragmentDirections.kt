package com.velrerel.authmodule.platform.view.changephone.profile.verifycode

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.authmodule.resources.ViewIds

/**
 * Holds only a factory for an action that passes no arguments; the private constructor keeps it
 * from being created.
 */
abstract class VerifyCodeFragmentDirections private constructor() {
  companion object {
    fun actionOnly(): NavDirections = ActionOnlyNavDirections(ViewIds.action_only)

    /** The phone was changed: the same action, under the name the screen uses. */
    fun actionToNextScreen(): NavDirections = actionOnly()
  }
}
