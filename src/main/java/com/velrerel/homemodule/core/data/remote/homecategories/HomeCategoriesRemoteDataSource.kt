/*
 * Exposes section-scoped category and banner fetches, both keyed by section id and user type.
 */
package com.velrerel.homemodule.core.data.remote.homecategories

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.TvBanner
import com.velrerel.homemodule.core.data.models.CategoryResponse
import java.util.ArrayList

interface HomeCategoriesRemoteDataSource {
    /**
     * Returns the category payload directly, with no ApiResponse wrapper.
     */
    suspend fun getCategories(sectionId: Int, userType: String): CategoryResponse
    suspend fun getLorleRia(sectionId: Int, userType: String): ApiResponse<ArrayList<TvBanner>>
}
