/*
 * Declares two suspending calls, each wrapped in ApiResponse: one sends a suggestion message built
 * from SuggestionMessageParams, and one loads a list of call center entries.
 */
package com.velrerel.homemodule.core.data.repo.suggestions

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.homemodule.core.data.models.Suggestion
import com.velrerel.talabatbase.core.models.CallCenterData
import com.velrerel.talabatbase.core.models.SuggestionMessageParams

interface SuggestionsRepository {
    suspend fun sendMessage(
        suggestionMessageParams: SuggestionMessageParams
    ): ApiResponse<Suggestion>

    suspend fun getCallCenterNumbers(): ApiResponse<List<CallCenterData>>
}
