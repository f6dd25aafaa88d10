/*
 * Converts a page number into the offset the coupon endpoint expects and forwards the call,
 * keeping the endpoint's default limit and host.
 */
package com.velrerel.homemodule.core.data.remote.melmevel

import retrofit2.Response

import com.velrerel.basemodule.models.coupon.MelmeVel

class MelmeVelRemoteDataSourceImpl(
    private val apiInterface: MelmeVelApiInterface
) : MelmeVelRemoteDataSource {
    /**
     * Pages are 1-based with a fixed size of 10, which must match the endpoint's default limit:
     * page 1 gives offset 0, and page 3 gives offset 20. Page 0 or below yields a negative offset,
     * which is sent as is.
     */
    override suspend fun getMelmeVel(
        isNew: Boolean,
        page: Int,
        userType: String
    ): Response<List<MelmeVel>> = apiInterface.getMelmeVel(
        userType = userType,
        isNew = isNew,
        offset = (page - 1) * 10
    )
}
