/*
 * Declares two voucher calls: reading the current retailer's redeem-voucher status from the
 * apiHostAlt host, and redeeming a code on the main-system domain.
 */
package com.velrerel.homemodule.core.data.remote.vouchercoupon

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.homemodule.core.data.models.redeemvoucher.VoucherResponse
import com.velrerel.homemodule.core.data.models.redeemvoucher.VoucherStatus

import app.settings3.AppConfig

interface VoucherCouponApiInterface {

    /**
     * Returns VoucherStatus without the ApiResponse wrapper, so a non-2xx reply throws rather than
     * arriving as a value.
     */
    @GET("https://{base_url}/commerce/api/retailers/v1/retailers/current/redeem-voucher-status")
    suspend fun getRetailerVoucherStatus(
        @Path("base_url") baseUrl: String = AppConfig.BaseUrlsDefault.apiHostAlt
    ): VoucherStatus

    @GET("https://{base_url}/main-system/api/retailers/voucher/redeem")
    suspend fun getVoucherCoupon(
        @Path("base_url") baseUrl: String = AppConfig.BaseUrlsDefault.domain,
        @Query("code") code: String
    ): ApiResponse<VoucherResponse>

}
