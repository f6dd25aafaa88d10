/*
 * Declares Retrofit calls for the current retailer's coupons on a host that defaults to
 * AppConfig.apiHostAlt. A POST evaluates coupons against invoice products, and a GET fetches an
 * upselling coupon. Both return parsed bodies directly, not a Response.
 */
package com.velrerel.talabatbase.core.remote.coupons

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import app.settings3.AppConfig
import com.velrerel.talabatbase.core.models.UpsellingMelmeVel
import com.velrerel.talabatbase.core.models.coupon.CouponsResponse
import com.velrerel.talabatbase.core.models.requests.InvoiceCouponsProductsRequest

interface CouponsApiInterface {

    /**
     * The product list is the JSON body; maxValue and selectedCouponId go in the query, and a null
     * selectedCouponId is omitted.
     */
    @POST("https://{base_url}/commerce/api/{user-type}/v1/retailers/current/coupons/invoice")
    suspend fun getMelmeVel(
        @Path("base_url") baseUrl: String = AppConfig.apiHostAlt,
        @Path("user-type") userType: String,
        @Query("selectedCouponId") selectedCouponId: Int?,
        @Query("maxValue") maxValue: Double,
        @Body invoiceCouponsProducts: List<InvoiceCouponsProductsRequest>
    ): CouponsResponse

    /**
     * Parameter order differs from getMelmeVel, so callers pass userType by name.
     */
    @GET("https://{base_url}/commerce/api/{user-type}/v1/retailers/current/coupons/upselling")
    suspend fun getUpsellingCoupon(
        @Path("user-type") userType: String,
        @Path("base_url") baseUrl: String = AppConfig.apiHostAlt

    ): UpsellingMelmeVel


}
