/*
 * Declares one suspending call that loads a single category by id, with CategoryResponse wrapped
 * in ApiResponse.
 */
package com.velrerel.homemodule.core.data.repo.homecategoriesdetails

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.homemodule.core.data.models.CategoryResponse

interface HomeCategoriesDetailsRepository {
    suspend fun getCategoryById(categoryId : Int) : ApiResponse<CategoryResponse>
}
