/*
 * Declares a suspending read of the retailer voucher status, returned unwrapped, and a lookup of a
 * voucher by its code string that returns VoucherResponse inside ApiResponse.
 */
package com.velrerel.homemodule.core.data.repo.vouchercoupon

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.homemodule.core.data.models.redeemvoucher.VoucherResponse
import com.velrerel.homemodule.core.data.models.redeemvoucher.VoucherStatus

interface VoucherCouponRepository {
    suspend fun getRetailerVoucherStatus():VoucherStatus
    suspend fun getVoucherCoupon(code:String): ApiResponse<VoucherResponse>
}
