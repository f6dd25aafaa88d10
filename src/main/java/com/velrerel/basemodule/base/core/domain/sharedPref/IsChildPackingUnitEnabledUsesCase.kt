package com.velrerel.basemodule.base.core.domain.sharedPref

/** Whether the price of a child packing unit is shown (a stored setting). */
interface IsChildPackingUnitEnabledUsesCase {
    fun isChildPackingUnitPriceEnabled(): Boolean
}
