/*
 * Callbacks for a closing coupon sheet: chosen coupon or deselection, then dismissal.
 */
package com.velrerel.basemodule.composeui.coupons.morecouponsdialog.morecoupons

import com.velrerel.basemodule.models.ui.CouponUiModel

interface MoreCouponsListener {
    fun onCouponSelected(couponId: CouponUiModel)
    fun onCouponDeselected()
    fun onDismissed()
}
