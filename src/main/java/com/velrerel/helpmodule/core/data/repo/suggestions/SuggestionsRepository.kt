/*
 * Suspending contract for the help screens' server work: reading and updating the profile, loading
 * help items for an optional source, sending a suggestion message, listing call-center numbers and
 * submitting a ticket. Only the profile update and the call-center list come wrapped in
 * ApiResponse; the others return their payload directly.
 */
package com.velrerel.helpmodule.core.data.repo.suggestions

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.Profile
import com.velrerel.helpmodule.core.data.model.UpdateProfileParams
import com.velrerel.helpmodule.core.data.model.newhelp.AppSupportResponse
import com.velrerel.helpmodule.core.data.model.submitTicket.SubmitTicketRequest
import com.velrerel.helpmodule.core.data.model.submitTicket.SubmitTicketResponse
import com.velrerel.talabatbase.core.models.CallCenterData
import com.velrerel.talabatbase.core.models.SuggestionMessageParams

interface SuggestionsRepository {
    suspend fun getProfileData(): Profile
    suspend fun getHelpItems(source: String?): AppSupportResponse
    suspend fun updateProfileData(updateProfileParams: UpdateProfileParams): ApiResponse<Profile>
    /**
     * Returns Any, so callers get no typed payload back from a sent message.
     */
    suspend fun sendMessage(suggestionMessageParams: SuggestionMessageParams): Any
    suspend fun getCallCenterNumbers(): ApiResponse<List<CallCenterData>>
    suspend fun submitTicket(submitTicketRequest: SubmitTicketRequest): SubmitTicketResponse
}
