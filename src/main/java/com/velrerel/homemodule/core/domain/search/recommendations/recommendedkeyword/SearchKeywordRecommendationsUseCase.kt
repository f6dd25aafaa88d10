package com.velrerel.homemodule.core.domain.search.recommendations.recommendedkeyword

interface SearchKeywordRecommendationsUseCase {

    /**
     * Keywords-only counterpart to the combined recommendations call; result arrives as Any.
     */
    fun getRecommendedKeywords(callback: (Any) -> Unit)
}
