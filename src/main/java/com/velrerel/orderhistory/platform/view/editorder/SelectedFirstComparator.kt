package com.velrerel.orderhistory.platform.view.editorder

import com.velrerel.basemodule.models.ui.CouponUiModel
import java.util.Comparator

class SelectedFirstComparator : Comparator<CouponUiModel> {
    override fun compare(p0: CouponUiModel, p1: CouponUiModel): Int {
        // Sorts by isSelected with false before true, so unselected coupons come first.
        return compareBy<CouponUiModel> { it.isSelected }.compare(p0, p1)
    }
}
