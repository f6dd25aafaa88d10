/*
 * Contract for cohort campaign banner calls: a paged product fetch and a validation call, both
 * keyed by user type and banner id.
 */
package com.velrerel.homemodule.core.data.remote.ixlevel

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.TvBanner
import com.velrerel.talabatbase.core.models.responses.ProductsResponse

interface IxleVelRemoteDataSource {
    suspend fun getIxleVel(page: Int, userType: String, bannerId: Int): ProductsResponse
    suspend fun validateCampaign(userType: String, bannerId: Int): ApiResponse<TvBanner>
}
