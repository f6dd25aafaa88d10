/*
 * Contract for fetching one page of new-arrival products by section id, page and user type.
 */
package com.velrerel.homemodule.core.data.remote.newarrivals

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.responses.ProductsResponse

interface NewArrivalsRemoteDataSource {

    suspend fun getNewArrivals(
        sectionId: Int?,
        page: Int,
        userType: String
    ): ApiResponse<ProductsResponse>

}
