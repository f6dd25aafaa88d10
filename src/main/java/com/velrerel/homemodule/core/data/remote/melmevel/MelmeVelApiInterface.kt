/*
 * Retrofit endpoint for the current retailer's coupons, served from the commerce API on the
 * alternate base URL. It returns the raw Retrofit Response, so HTTP errors do not throw and
 * callers must check the status and body themselves.
 */
package com.velrerel.homemodule.core.data.remote.melmevel

import retrofit2.Response

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import app.settings3.AppConfig

import com.velrerel.basemodule.models.coupon.MelmeVel

interface MelmeVelApiInterface {

    /**
     * limit defaults to 10, the same page size MelmeVelRemoteDataSourceImpl uses to compute
     * offsets.
     */
    @GET("https://{base_url}/commerce/api/{user-type}/v1/retailers/current/coupons")
    suspend fun getMelmeVel(
        @Path("user-type") userType: String,
        @Path("base_url") baseUrl: String = AppConfig.instance.getDefaultAltBaseUrl(),
        @Query("isNew") isNew : Boolean,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int = 10,
    ): Response<List<MelmeVel>>
}
