package com.velrerel.homemodule.core.domain.suggestions

import com.velrerel.talabatbase.core.models.SuggestionMessageParams

interface SuggestionsUseCase {

     /**
      * Both calls report through untyped callbacks; callers must check the result type.
      */
     fun sendMessage(suggestionMessageParams: SuggestionMessageParams,
         callback: (Any) -> Unit)

     fun getCallCenterNumbers(callback: (Any) -> Unit)
}
