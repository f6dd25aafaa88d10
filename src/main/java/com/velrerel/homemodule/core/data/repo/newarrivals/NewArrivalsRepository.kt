/*
 * Declares a paged new-arrivals product fetch wrapped in ApiResponse; sectionId is nullable, so
 * callers may pass null.
 */
package com.velrerel.homemodule.core.data.repo.newarrivals

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.responses.ProductsResponse

interface NewArrivalsRepository {
    suspend fun getNewArrivals(sectionId : Int? , page : Int) : ApiResponse<ProductsResponse>
}
