/*
 * Defines the help data-source contract, which mirrors SuggestionsApiInterface without the host
 * arguments, so callers pass only the user type and payloads. For updateProfileData and
 * sendMessage the payload comes first, the reverse of the API, so implementations must reorder the
 * arguments when forwarding.
 */
package com.velrerel.helpmodule.core.data.remote.suggestions

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.Profile
import com.velrerel.helpmodule.core.data.model.UpdateProfileParams
import com.velrerel.helpmodule.core.data.model.newhelp.AppSupportResponse
import com.velrerel.helpmodule.core.data.model.submitTicket.SubmitTicketRequest
import com.velrerel.helpmodule.core.data.model.submitTicket.SubmitTicketResponse
import com.velrerel.talabatbase.core.models.CallCenterData
import com.velrerel.talabatbase.core.models.SuggestionMessageParams

interface SuggestionsRemoteDataSource {


    suspend fun getCallCenterNumbers(
        userType: String,
    ): ApiResponse<List<CallCenterData>>

    suspend fun getProfileData(
        userType: String,
    ): Profile

    suspend fun updateProfileData(
        updateProfileParams: UpdateProfileParams,
        userType: String,
    ): ApiResponse<Profile>

    /**
     * A null source means the request carries no source query parameter.
     */
    suspend fun getHelpItems(
        userType: String,
        source: String?,
    ): AppSupportResponse

    suspend fun submitTicket(
        userType: String,
        submitTicketRequest: SubmitTicketRequest,
    ): SubmitTicketResponse

    /**
     * The result is the API's untyped Any, passed through as it is.
     */
    suspend fun sendMessage(
        suggestionMessageParams: SuggestionMessageParams,
        userType: String,
    ): Any

}
