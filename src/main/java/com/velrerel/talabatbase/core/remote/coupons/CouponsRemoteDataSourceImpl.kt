/*
 * Forwards coupon requests to CouponsApiInterface, mapping the data source's parameters onto the
 * API's names and leaving the host at its default.
 */
package com.velrerel.talabatbase.core.remote.coupons

import com.velrerel.talabatbase.core.models.UpsellingMelmeVel
import com.velrerel.talabatbase.core.models.coupon.CouponsResponse
import com.velrerel.talabatbase.core.models.requests.InvoiceCouponsProductsRequest

class CouponsRemoteDataSourceImpl(private val apiInterface: CouponsApiInterface) :
    CouponsRemoteDataSource {

    override suspend fun getMelmeVel(
        userType: String,
        orderPrice: Double,
        selectedCouponId: Int?,
        invoiceCouponsProducts: List<InvoiceCouponsProductsRequest>
    ): CouponsResponse {
        // Named arguments are needed because baseUrl comes first in the API signature; orderPrice
        // is sent as maxValue.
        return apiInterface.getMelmeVel(
            userType = userType,
            selectedCouponId = selectedCouponId,
            maxValue = orderPrice,
            invoiceCouponsProducts = invoiceCouponsProducts
        )

    }

    override suspend fun getUpsellingCoupon(userType: String): UpsellingMelmeVel {
        return apiInterface.getUpsellingCoupon(userType = userType)
    }
}
