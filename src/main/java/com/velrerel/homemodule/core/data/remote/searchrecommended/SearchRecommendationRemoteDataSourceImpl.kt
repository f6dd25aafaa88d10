/*
 * Delegates both recommendation calls to SearchRecommendationApiInterface without changing them,
 * so each uses its endpoint's default host. Errors and the ApiResponse wrapper are left for
 * callers to handle.
 */
package com.velrerel.homemodule.core.data.remote.searchrecommended

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.homemodule.core.data.models.RecommendedKeywordsResponse
import com.velrerel.homemodule.core.data.models.RecommendedProductsResponse

class SearchRecommendationRemoteDataSourceImpl(
    private val searchRecommendationApiInterface: SearchRecommendationApiInterface
) : SearchRecommendationRemoteDataSource {

    override suspend fun getRecommendedKeywords(userType: String): RecommendedKeywordsResponse {
        return searchRecommendationApiInterface.getRecommendedKeywords(
            userType = userType
        )
    }

    /**
     * The wrapper is returned as is, so unpacking its contents is up to the caller.
     */
    override suspend fun getRecommendedProducts(userType: String): ApiResponse<RecommendedProductsResponse> {
        return searchRecommendationApiInterface.getRecommendedProducts(
            userType = userType
        )
    }
}
