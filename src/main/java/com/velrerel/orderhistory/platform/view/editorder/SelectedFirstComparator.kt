/*
 * Orders coupons by isSelected with false before true; sortedWith is stable, so rank order holds
 * among equal flags.
 */
package com.velrerel.orderhistory.platform.view.editorder

import com.velrerel.basemodule.models.ui.CouponUiModel
import java.util.Comparator

class SelectedFirstComparator : Comparator<CouponUiModel> {
    override fun compare(first: CouponUiModel, second: CouponUiModel): Int {
        return compareBy<CouponUiModel> { it.isSelected }.compare(first, second)
    }
}
