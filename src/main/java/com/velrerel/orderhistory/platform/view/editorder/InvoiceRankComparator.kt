/*
 * Orders coupons by ascending invoiceRank, placing unranked coupons after all ranked ones;
 * sortCoupons uses it to pick two.
 */
package com.velrerel.orderhistory.platform.view.editorder

import com.velrerel.basemodule.models.ui.CouponUiModel
import java.util.Comparator

class InvoiceRankComparator : Comparator<CouponUiModel> {

    override fun compare(first: CouponUiModel, second: CouponUiModel): Int {
        return compareBy<CouponUiModel, Int?>(nullsLast()) { it.invoiceRank }.compare(first, second)
    }
}
