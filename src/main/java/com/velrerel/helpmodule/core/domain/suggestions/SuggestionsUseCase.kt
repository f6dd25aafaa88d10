/*
 * Callback-based counterpart of the suggestions repository: none of its methods suspend, and each
 * hands its outcome as a CoroutinesHelpers value to the lambda it is given, so view code can call
 * them without launching a coroutine.
 */
package com.velrerel.helpmodule.core.domain.suggestions

import app.result2.CoroutinesHelpers

import com.velrerel.helpmodule.core.data.model.UpdateProfileParams
import com.velrerel.helpmodule.core.data.model.submitTicket.SubmitTicketRequest
import com.velrerel.talabatbase.core.models.SuggestionMessageParams

interface SuggestionsUseCase {
    fun getProfileData(callback: (CoroutinesHelpers) -> Unit)
    fun getHelpItems(source: String?,callback: (CoroutinesHelpers) -> Unit)
    fun updateProfileData(
        updateProfileParams: UpdateProfileParams,
        callback: (CoroutinesHelpers) -> Unit
    )

    /**
     * AccountHelpViewModel turns off loading in this callback and then tells Success apart from
     * ErrorResult.
     */
    fun sendMessage(suggestionMessageParams: SuggestionMessageParams, callback: (CoroutinesHelpers) -> Unit)
    fun getCallCenterNumbers(callback: (CoroutinesHelpers) -> Unit)

    fun submitTicket(
        submitTicketRequest: SubmitTicketRequest,
        callback: (CoroutinesHelpers) -> Unit
    )
}
