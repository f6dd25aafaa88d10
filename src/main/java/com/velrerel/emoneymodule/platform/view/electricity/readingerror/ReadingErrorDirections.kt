/*
 * Exposes two NavDirections that carry only an action id and no arguments; the private constructor
 * makes the companion the only way in.
 */
package com.velrerel.emoneymodule.platform.view.electricity.readingerror

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.ids.ResourceIds

class ReadingErrorDirections private constructor() {
    companion object {
        fun openBrands(): NavDirections = ActionOnlyNavDirections(ResourceIds.actionOpenBrands)

        fun toHint(): NavDirections = ActionOnlyNavDirections(ResourceIds.actionDrataZaErrorFragmentToNfcInfoBottomSheet)
    }
}
