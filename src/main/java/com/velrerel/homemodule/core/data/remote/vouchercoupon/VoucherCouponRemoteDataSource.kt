/*
 * Contract for voucher status and redemption that hides the two different default hosts, so
 * callers pass at most the voucher code.
 */
package com.velrerel.homemodule.core.data.remote.vouchercoupon

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.homemodule.core.data.models.redeemvoucher.VoucherResponse
import com.velrerel.homemodule.core.data.models.redeemvoucher.VoucherStatus

interface VoucherCouponRemoteDataSource {

    suspend fun getRetailerVoucherStatus(): VoucherStatus
    suspend fun getVoucherCoupon(code: String): ApiResponse<VoucherResponse>

}
