/*
 * Delegates both voucher calls unchanged to the Retrofit interface, relying on its per-method
 * default hosts.
 */
package com.velrerel.homemodule.core.data.remote.vouchercoupon

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.homemodule.core.data.models.redeemvoucher.VoucherResponse
import com.velrerel.homemodule.core.data.models.redeemvoucher.VoucherStatus

class VoucherCouponRemoteDataSourceImpl(
    private val voucherCouponApiInterface: VoucherCouponApiInterface
) : VoucherCouponRemoteDataSource {

    override suspend fun getRetailerVoucherStatus(): VoucherStatus =
        voucherCouponApiInterface.getRetailerVoucherStatus()

    /**
     * code is passed by name because the API method's first parameter is the defaulted baseUrl.
     */
    override suspend fun getVoucherCoupon(code: String): ApiResponse<VoucherResponse> =
        voucherCouponApiInterface.getVoucherCoupon(code = code)
}
