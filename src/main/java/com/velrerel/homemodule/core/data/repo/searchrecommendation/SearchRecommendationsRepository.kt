/*
 * Declares two parameterless suspending loads. Recommended products come wrapped in ApiResponse,
 * while recommended keywords come back directly as their response type, without that wrapper.
 */
package com.velrerel.homemodule.core.data.repo.searchrecommendation

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.homemodule.core.data.models.RecommendedKeywordsResponse
import com.velrerel.homemodule.core.data.models.RecommendedProductsResponse

interface SearchRecommendationsRepository {
    suspend fun getRecommendedProducts():ApiResponse<RecommendedProductsResponse>
    suspend fun getRecommendedKeywords():RecommendedKeywordsResponse
}
