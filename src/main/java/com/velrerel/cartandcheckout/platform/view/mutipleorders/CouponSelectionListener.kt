/*
 * Adapts the more-coupons dialog callbacks to two caller-supplied lambdas: a selection forwards
 * the chosen coupon, a deselection runs the clear action, and a dismissal is ignored.
 */
package com.velrerel.cartandcheckout.platform.view.mutipleorders

import com.velrerel.basemodule.composeui.coupons.morecouponsdialog.morecoupons.MoreCouponsListener
import com.velrerel.basemodule.models.ui.CouponUiModel

class CouponSelectionListener(
    private val selectCoupon: (CouponUiModel) -> Unit,
    private val deselectCoupon: () -> Unit,
) : MoreCouponsListener {

    override fun onCouponSelected(couponId: CouponUiModel) {
        selectCoupon.invoke(couponId)
    }

    override fun onCouponDeselected() {
        deselectCoupon.invoke()
    }

    override fun onDismissed() {
        // Do nothing
    }
}
