/*
 * Defines the pre-search recommendation contract. It returns recommended keywords and recommended
 * products for a user type, and products keep the ApiResponse wrapper from the API.
 */
package com.velrerel.homemodule.core.data.remote.searchrecommended

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.homemodule.core.data.models.RecommendedKeywordsResponse
import com.velrerel.homemodule.core.data.models.RecommendedProductsResponse

interface SearchRecommendationRemoteDataSource {

    suspend fun getRecommendedKeywords(userType: String): RecommendedKeywordsResponse
    suspend fun getRecommendedProducts(userType: String): ApiResponse<RecommendedProductsResponse>
}
