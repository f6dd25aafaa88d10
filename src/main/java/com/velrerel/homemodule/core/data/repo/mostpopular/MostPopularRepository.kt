/*
 * Declares a paged most-popular product fetch wrapped in ApiResponse; sectionId is nullable, so
 * callers may pass null.
 */
package com.velrerel.homemodule.core.data.repo.mostpopular

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.responses.ProductsResponse

interface MostPopularRepository {
    suspend fun getMostPopular(sectionId : Int? , page : Int) : ApiResponse<ProductsResponse>
}
