/*
 * Contract for the retailer support calls without the host parameter: one lists call-center
 * numbers and the other submits a suggestion message.
 */
package com.velrerel.homemodule.core.data.remote.suggestions

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.homemodule.core.data.models.Suggestion
import com.velrerel.talabatbase.core.models.CallCenterData
import com.velrerel.talabatbase.core.models.SuggestionMessageParams

interface SuggestionsRemoteDataSource {

    suspend fun getCallCenterNumbers(): ApiResponse<List<CallCenterData>>
    suspend fun sendMessage(
        suggestionMessageParams: SuggestionMessageParams
    ): ApiResponse<Suggestion>
}
