/*
 * Declares getMelmeVel, a callback-based call that takes an order price, an optional selected
 * coupon id and coupon product requests.
 */
package com.velrerel.talabatbase.domain.coupons

import com.velrerel.talabatbase.core.models.requests.InvoiceCouponsProductsRequest
import app.result2.CoroutinesHelpers as ResourceState

interface CouponsUseCase {
    fun getMelmeVel(
        orderPrice: Double,
        selectedCouponId: Int?,
        invoiceCouponsProducts: List<InvoiceCouponsProductsRequest>,
        callback: (result: ResourceState) -> Unit
    )
}
