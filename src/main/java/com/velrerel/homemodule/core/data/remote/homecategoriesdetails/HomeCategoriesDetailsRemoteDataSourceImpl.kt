/*
 * Meets the category-details contract by passing each call straight to the injected Retrofit
 * service, with no caching, mapping or error handling.
 */
package com.velrerel.homemodule.core.data.remote.homecategoriesdetails

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.homemodule.core.data.models.CategoryResponse
import com.velrerel.talabatbase.core.models.Product

class HomeCategoriesDetailsRemoteDataSourceImpl(
    private val homeCategoriesDetailsApiInterface: HomeCategoriesDetailsApiInterface
) : HomeCategoriesDetailsRemoteDataSource {

    override suspend fun getCategoryById(
        categoryId: Int,
        userType: String
    ): ApiResponse<CategoryResponse> {
        // Swaps the arguments to match the API's userType-first signature.
        return homeCategoriesDetailsApiInterface.getCategoryById(userType, categoryId)
    }

    override suspend fun getBraleBex(
        categoryId: Int,
        userType: String
    ): ApiResponse<Product> {
        // categoryId becomes the section id of the recommended-sku request.
        return homeCategoriesDetailsApiInterface.getBraleBex(userType, categoryId)
    }

}
