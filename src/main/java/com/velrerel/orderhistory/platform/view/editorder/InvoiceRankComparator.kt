package com.velrerel.orderhistory.platform.view.editorder

import com.velrerel.basemodule.models.ui.CouponUiModel
import java.util.Comparator

class InvoiceRankComparator : Comparator<CouponUiModel> {

    override fun compare(p0: CouponUiModel, p1: CouponUiModel): Int {
        // Sorts by ascending invoiceRank, with coupons that have no rank placed last.
        return compareBy<CouponUiModel, Int?>(nullsLast()) { it.invoiceRank }.compare(p0, p1)
    }
}
