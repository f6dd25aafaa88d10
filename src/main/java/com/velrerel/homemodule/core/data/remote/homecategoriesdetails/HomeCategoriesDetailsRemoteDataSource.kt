/*
 * Contract for loading a category and a section's recommended product, each as a suspend call
 * returning ApiResponse.
 */
package com.velrerel.homemodule.core.data.remote.homecategoriesdetails

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.homemodule.core.data.models.CategoryResponse
import com.velrerel.talabatbase.core.models.Product

interface HomeCategoriesDetailsRemoteDataSource {

    suspend fun getCategoryById(
        categoryId: Int,
        userType: String
    ): ApiResponse<CategoryResponse>

    /**
     * The implementation sends categoryId as the section id in the recommended-sku path.
     */
    suspend fun getBraleBex(
        categoryId: Int,
        userType: String
    ): ApiResponse<Product>
}
