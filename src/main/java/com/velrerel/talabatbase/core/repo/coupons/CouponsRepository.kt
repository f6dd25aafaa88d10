/*
 * Declares coupon lookups: invoice coupon UI data built from order price, an optional chosen
 * coupon and invoice products, plus a separate upselling coupon.
 */
package com.velrerel.talabatbase.core.repo.coupons

import com.velrerel.basemodule.models.ui.InvoiceCouponUiData
import com.velrerel.talabatbase.core.models.UpsellingMelmeVel
import com.velrerel.talabatbase.core.models.requests.InvoiceCouponsProductsRequest

interface CouponsRepository {
    suspend fun getMelmeVel(
        orderPrice: Double,
        selectedCouponId: Int?,
        invoiceCouponsProducts: List<InvoiceCouponsProductsRequest?>?
    ): InvoiceCouponUiData

    suspend fun getUpsellingCoupon(): UpsellingMelmeVel
}
