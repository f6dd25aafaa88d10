/*
 * Contract for fetching one page of most-popular products.
 */
package com.velrerel.homemodule.core.data.remote.mostpopular

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.responses.ProductsResponse

interface MostPopularRemoteDataSource {
    /**
     * A null sectionId means no section_id query is sent.
     */
    suspend fun getMostPopular(
        sectionId: Int?,
        page: Int,
        userType: String,
    ): ApiResponse<ProductsResponse>
}
