/*
 * Connects the help and suggestions screens to the suggestions repository: each method runs one
 * repository call through the coroutines provider and gives the resulting CoroutinesHelpers to the
 * caller's callback. Success and error results alike are passed on without mapping. getHelpItems
 * is the only method that changes data. It chains markActiveComplaints and then assignParentTypes
 * onto the repository result before the result is delivered. The class holds no state beyond its
 * two constructor references, so calls can come in any order.
 */
package suggestions

import app.result2.CoroutinesHelpers
import support.assignParentTypes
import support.markActiveComplaints
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.helpmodule.core.data.model.UpdateProfileParams
import com.velrerel.helpmodule.core.data.model.submitTicket.SubmitTicketRequest
import com.velrerel.helpmodule.core.data.repo.suggestions.SuggestionsRepository
import com.velrerel.helpmodule.core.domain.suggestions.SuggestionsUseCase
import com.velrerel.talabatbase.core.models.SuggestionMessageParams

class SuggestionsUseCaseImpl(
    private val suggestionsRepository: SuggestionsRepository,
    private val coroutines: CoroutinesProvider
) : SuggestionsUseCase {

    /**
     * The callback gets whatever the provider produced, with no check of success or failure here.
     */
    override fun getCallCenterNumbers(callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request(
            {
                suggestionsRepository.getCallCenterNumbers()
            },
            {
                callback(it)
            }
        )
    }

    override fun getHelpItems(source: String?, callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request(
            {
                // Both extension calls run inside the request block, right after the fetch, so
                // their work happens before the callback fires; markActiveComplaints must stay
                // ahead of assignParentTypes.
                suggestionsRepository.getHelpItems(source)
                    .markActiveComplaints()
                    .assignParentTypes()
            },
            {
                callback(it)
            }
        )
    }

    override fun getProfileData(callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request(
            {
                suggestionsRepository.getProfileData()
            },
            {
                callback(it)
            }
        )
    }

    override fun sendMessage(
        suggestionMessageParams: SuggestionMessageParams,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        coroutines.request(
            {
                // The params object goes to the repository as is; nothing here validates it.
                suggestionsRepository.sendMessage(suggestionMessageParams)
            },
            {
                callback(it)
            }
        )
    }

    override fun submitTicket(
        submitTicketRequest: SubmitTicketRequest,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        coroutines.request(
            {
                // A failed submission comes back as the provider's error result through the same
                // callback, with no retry here.
                suggestionsRepository.submitTicket(submitTicketRequest)
            },
            {
                callback(it)
            }
        )
    }

    override fun updateProfileData(
        updateProfileParams: UpdateProfileParams,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        // Like the other methods, this only forwards to the repository and relays its result
        // unchanged.
        coroutines.request(
            {
                suggestionsRepository.updateProfileData(updateProfileParams)
            },
            {
                callback(it)
            }
        )
    }
}
