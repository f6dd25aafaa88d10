/*
 * Contract for coupon lookups by user type: coupons for an invoice priced at orderPrice, and one
 * upselling coupon.
 */
package com.velrerel.talabatbase.core.remote.coupons

import com.velrerel.talabatbase.core.models.UpsellingMelmeVel
import com.velrerel.talabatbase.core.models.coupon.CouponsResponse
import com.velrerel.talabatbase.core.models.requests.InvoiceCouponsProductsRequest

interface CouponsRemoteDataSource {
    /**
     * orderPrice becomes the maxValue query parameter in the implementation.
     */
    suspend fun getMelmeVel(
        userType: String, orderPrice: Double, selectedCouponId: Int?, invoiceCouponsProducts: List<InvoiceCouponsProductsRequest>
    ): CouponsResponse

    suspend fun getUpsellingCoupon(userType: String): UpsellingMelmeVel

}
