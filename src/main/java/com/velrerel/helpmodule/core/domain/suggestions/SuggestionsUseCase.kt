package com.velrerel.helpmodule.core.domain.suggestions

import com.velrerel.helpmodule.core.data.model.UpdateProfileParams
import com.velrerel.helpmodule.core.data.model.submitTicket.SubmitTicketRequest
import com.velrerel.talabatbase.core.models.SuggestionMessageParams

/**
 * Callback wrappers over SuggestionsRepository; every result arrives as Any? and must be
 * type-checked.
 */
interface SuggestionsUseCase {
    fun getProfileData(callback: (response: Any?) -> Unit)
    /**
     * The source value is forwarded to getHelpItems unchanged.
     */
    fun getHelpItems(source: String,callback: (response: Any?) -> Unit)
    fun updateProfileData(
        updateProfileParams: UpdateProfileParams,
        callback: (response: Any?) -> Unit
    )

    fun sendMessage(suggestionMessageParams: SuggestionMessageParams, callback: (response: Any?) -> Unit)
    fun getCallCenterNumbers(callback: (response: Any?) -> Unit)

    fun submitTicket(
        submitTicketRequest: SubmitTicketRequest,
        callback: (response: Any?) -> Unit
    )
}
