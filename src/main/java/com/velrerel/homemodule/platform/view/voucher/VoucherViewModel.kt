/*
 * Turns use-case callbacks into one-shot events for the voucher screens. Each request posts
 * loading true, then on its result posts loading false and delivers the data or the error on the
 * matching SingleLiveEvent. Status errors go to the base errorEvent, while redeem errors go to
 * failureEvent, which VoucherFragment parses into its own messages.
 */
package com.velrerel.homemodule.platform.view.voucher

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.homemodule.core.data.models.redeemvoucher.VoucherResponse
import com.velrerel.homemodule.core.data.models.redeemvoucher.VoucherStatus
import com.velrerel.homemodule.core.domain.vouchercoupon.VoucherCouponUseCase
import com.velrerel.utility.SingleLiveEvent
import app.result2.ErrorResult
import app.result2.Success

class VoucherViewModel(
    private val voucherCouponUseCase: VoucherCouponUseCase

) : BaseViewModel() {
    val redeemResultEvent: SingleLiveEvent<ApiResponse<VoucherResponse>> = SingleLiveEvent()
    val statusEvent: SingleLiveEvent<VoucherStatus> = SingleLiveEvent()
    /**
     * Typed Any because it carries the raw error object, which VoucherFragment tests for
     * HttpException.
     */
    val failureEvent = SingleLiveEvent<Any>()

    fun loadRetailerVoucherStatus() {
        loading.postValue(true)
        voucherCouponUseCase.getRetailerVoucherStatus { result ->
            when (result) {
                is Success -> {
                    loading.postValue(false)
                    statusEvent.setValue(result.data as VoucherStatus)
                }

                is ErrorResult -> {
                    loading.postValue(false)
                    errorEvent().setValue(result.error!!)
                }
            }

        }
    }

    fun redeemVoucher(couponCode: String) {
        loading.postValue(true)
        voucherCouponUseCase.getVoucherCoupon(couponCode) { result ->
            when (result) {
                is Success -> {
                    loading.postValue(false)
                    // The unchecked cast relies on the use case returning an
                    // ApiResponse<VoucherResponse> for this call.
                    redeemResultEvent.setValue(result.data as ApiResponse<VoucherResponse>)
                }

                is ErrorResult -> {
                    loading.postValue(false)
                    failureEvent.setValue(result.error!!)
                }

            }
        }
    }

}
