/*
 * Supplies this screen's one navigation action, an argument-free NavDirections for
 * ViewIds.actionToMarketType, used by the fragment's lite-flavor path.
 */
package com.velrerel.authmodule.platform.view.register.markettype

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.authmodule.resources.ViewIds

abstract class UserMarketTypeRegistrationFragmentDirections() {
  companion object {
    fun toMarketTypeAction(): NavDirections = ActionOnlyNavDirections(ViewIds.actionToMarketType)
  }
}
