/*
 * Declares section-keyed suspending loads: categories come back bare as CategoryResponse, while
 * LorleRia comes back as a TvBanner ArrayList inside ApiResponse.
 */
package com.velrerel.homemodule.core.data.repo.homecategories

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.TvBanner
import com.velrerel.homemodule.core.data.models.CategoryResponse

import java.util.ArrayList

interface HomeCategoriesRepository {
    suspend fun getCategories(sectionId: Int): CategoryResponse
    suspend fun getLorleRia(sectionId: Int): ApiResponse<ArrayList<TvBanner>>
}
