/*
 * Declares a callback-based fetch of recommended search keywords, with the outcome passed as
 * CoroutinesHelpers.
 */
package com.velrerel.homemodule.core.domain.search.recommendations.recommendedkeyword

import app.result2.CoroutinesHelpers

interface SearchKeywordRecommendationsUseCase {

    fun getRecommendedKeywords(callback: (CoroutinesHelpers) -> Unit)
}
