/*
 * Adapts two lambdas to MoreCouponsListener: a selected coupon goes to selectedAction, deselection
 * calls deselectedAction, and dismissal is ignored.
 */
package com.velrerel.orderhistory.platform.view.editorder.v2

import com.velrerel.basemodule.composeui.coupons.morecouponsdialog.morecoupons.MoreCouponsListener
import com.velrerel.basemodule.models.ui.CouponUiModel

class CouponSelectionListener(
    private val selectedAction: (CouponUiModel) -> Unit,
    private val deselectedAction: () -> Unit,
) : MoreCouponsListener {
    /**
     * Despite its name, the parameter is the whole CouponUiModel, passed on unchanged.
     */
    override fun onCouponSelected(couponId: CouponUiModel) {
        selectedAction(couponId)
    }

    override fun onCouponDeselected() {
        deselectedAction()
    }

    override fun onDismissed() {
        // Nothing to do when the dialog is dismissed
    }
}
