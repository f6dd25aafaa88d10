/*
 * Declares two callback-based operations: sending a message built from SuggestionMessageParams,
 * and fetching call center numbers. Each reports through CoroutinesHelpers.
 */
package com.velrerel.homemodule.core.domain.suggestions

import app.result2.CoroutinesHelpers
import com.velrerel.talabatbase.core.models.SuggestionMessageParams

interface SuggestionsUseCase {

     fun sendMessage(suggestionMessageParams: SuggestionMessageParams,
         callback: (CoroutinesHelpers) -> Unit)

     fun getCallCenterNumbers(callback: (CoroutinesHelpers) -> Unit)
}
