/*
 * Implements the suggestions use case by running each repository call through the coroutine
 * provider's request helper. The result reaches the caller's callback as a CoroutinesHelpers
 * value.
 */
package app.suggestions

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.homemodule.core.data.repo.suggestions.SuggestionsRepository
import com.velrerel.homemodule.core.domain.suggestions.SuggestionsUseCase
import com.velrerel.talabatbase.core.models.SuggestionMessageParams

internal class SuggestionsUseCaseImpl(
    private val suggestionsRepository: SuggestionsRepository, private val coroutines: CoroutinesProvider
) : SuggestionsUseCase {
    /**
     * The repository call is wrapped in a lambda and not run here, so request decides when and
     * where it executes. Its result is forwarded to the callback without any change.
     */
    override fun getCallCenterNumbers(callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request({ suggestionsRepository.getCallCenterNumbers() }) {
            callback(it)
        }
    }

    override fun sendMessage(
        suggestionMessageParams: SuggestionMessageParams,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        // Uses the same pattern as getCallCenterNumbers, with the message parameters captured by
        // the deferred lambda.
        coroutines.request({ suggestionsRepository.sendMessage(suggestionMessageParams) }) {
            callback(it)

        }
    }

}
