/*
 * Passes both support calls straight to the Retrofit interface, so the main-system domain from
 * AppConfig is always the host and no response is inspected or transformed here.
 */
package com.velrerel.homemodule.core.data.remote.suggestions

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.homemodule.core.data.models.Suggestion
import com.velrerel.talabatbase.core.models.CallCenterData
import com.velrerel.talabatbase.core.models.SuggestionMessageParams

class SuggestionsRemoteDataSourceImpl(
    private val suggestionsApiInterface: SuggestionsApiInterface
) : SuggestionsRemoteDataSource {
    override suspend fun getCallCenterNumbers(): ApiResponse<List<CallCenterData>> =
        suggestionsApiInterface.getCallCenterNumbers()

    /**
     * A positional argument works here because message comes before the defaulted baseUrl.
     */
    override suspend fun sendMessage(
        suggestionMessageParams: SuggestionMessageParams
    ): ApiResponse<Suggestion> = suggestionsApiInterface.sendMessage(suggestionMessageParams)
}
