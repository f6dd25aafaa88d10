/*
 * Reports whether child packing unit pricing is enabled by reading the app preferences flag on
 * each call, with no caching.
 */
package app.packing.pricing

import com.velrerel.basemodule.base.core.domain.sharedPref.IsChildPackingUnitEnabledUsesCase
import app.prefs.AppPreferences

class ChildPackingUnitUseCaseImpl(private val sharedPrefHelper: AppPreferences) :
    IsChildPackingUnitEnabledUsesCase {
    override fun isChildPackingUnitPriceEnabled(): Boolean {
        return sharedPrefHelper.isChildPackingUnitPriceEnabled()
    }
}
