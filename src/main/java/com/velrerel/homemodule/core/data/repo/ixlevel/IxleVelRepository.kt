/*
 * Declares a paged per-banner IxleVel product load, returned unwrapped. It also declares a banner
 * campaign check that returns TvBanner inside ApiResponse.
 */
package com.velrerel.homemodule.core.data.repo.ixlevel

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.TvBanner
import com.velrerel.talabatbase.core.models.responses.ProductsResponse

interface IxleVelRepository {
    suspend fun getIxleVel(page : Int , bannerId : Int) : ProductsResponse
    suspend fun validateCampaign(bannerId : Int) : ApiResponse<TvBanner>
}
