/*
 * Contract for one page of MelmeVel items, filtered by isNew and returned as a raw Retrofit
 * Response.
 */
package com.velrerel.homemodule.core.data.remote.melmevel

import retrofit2.Response

import com.velrerel.basemodule.models.coupon.MelmeVel

interface MelmeVelRemoteDataSource {
    suspend fun getMelmeVel(isNew : Boolean, page: Int, userType: String): Response<List<MelmeVel>>
}
