/*
 * Declares a voucher lookup by code and a retailer voucher status check, both answering through an
 * untyped Any callback.
 */
package com.velrerel.homemodule.core.domain.vouchercoupon

interface VoucherCouponUseCase {

      fun getVoucherCoupon(code: String, callback: (Any) -> Unit)

      fun getRetailerVoucherStatus(callback: (Any) -> Unit)

}
