package com.velrerel.homemodule.core.data.remote.vouchercoupon

import Rj.f_2
import Rj.s_2
import Rj.t_2

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.homemodule.core.data.models.redeemvoucher.VoucherResponse
import com.velrerel.homemodule.core.data.models.redeemvoucher.VoucherStatus

import app.settings3.AppConfig

interface VoucherCouponApiInterface {

    /**
     * This status check uses the alternate API host, while redemption uses the main domain.
     */
    @f_2("https://{base_url}/commerce/api/retailers/v1/retailers/current/redeem-voucher-status")
    suspend fun getRetailerVoucherStatus(
        @s_2("base_url") baseUrl: String = AppConfig.BaseUrlsDefault.apiHostAlt
    ): VoucherStatus

    @f_2("https://{base_url}/main-system/api/retailers/voucher/redeem")
    suspend fun getVoucherCoupon(
        @s_2("base_url") baseUrl: String = AppConfig.BaseUrlsDefault.domain,
        @t_2("code") code: String
    ): ApiResponse<VoucherResponse>

}
