/*
 * Forwards both banner calls to IxleVelApiInterface by named argument and leaves the host at its
 * default. The interface orders its parameters differently from this class, so the names keep each
 * value in its slot.
 */
package com.velrerel.homemodule.core.data.remote.ixlevel

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.TvBanner
import com.velrerel.talabatbase.core.models.responses.ProductsResponse

class IxleVelRemoteDataSourceImpl(
    private val ixleVelApiInterface: IxleVelApiInterface
) : IxleVelRemoteDataSource {
    /**
     * page passes through unchanged as the page query parameter.
     */
    override suspend fun getIxleVel(
        page: Int,
        userType: String,
        bannerId: Int
    ): ProductsResponse = ixleVelApiInterface.getIxleVel(
        userType = userType,
        bannerId = bannerId,
        page = page
    )

    override suspend fun validateCampaign(
        userType: String,
        bannerId: Int
    ): ApiResponse<TvBanner> = ixleVelApiInterface.validateCampaign(
        userType = userType,
        bannerId = bannerId
    )
}
