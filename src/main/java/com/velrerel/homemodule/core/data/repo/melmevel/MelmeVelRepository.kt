/*
 * Declares a paged MelmeVel list fetch that takes an isNew flag and returns the raw Retrofit
 * Response.
 */
package com.velrerel.homemodule.core.data.repo.melmevel

import retrofit2.Response
import com.velrerel.basemodule.models.coupon.MelmeVel

interface MelmeVelRepository {
    suspend fun getMelmeVel(isNew : Boolean , page : Int) : Response<List<MelmeVel>>
}
