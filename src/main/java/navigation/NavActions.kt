/*
 * Supplies navigation directions that carry only the action id from ViewIds and no arguments.
 */
package navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.authmodule.resources.ViewIds

abstract class NavActions {
    companion object {
        fun createDirections(): NavDirections =
            ActionOnlyNavDirections(ViewIds.actionId)
    }
}
