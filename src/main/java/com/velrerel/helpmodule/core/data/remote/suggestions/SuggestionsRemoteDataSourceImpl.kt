/*
 * Implements the suggestions data source as a thin pass-through. Each method calls the matching
 * SuggestionsApiInterface endpoint and returns its result unchanged, catching nothing, so HTTP and
 * parsing errors reach the caller. No host is passed, so every call uses the default host declared
 * on its endpoint.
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

class SuggestionsRemoteDataSourceImpl(
    private val suggestionsApiInterface: SuggestionsApiInterface
) : SuggestionsRemoteDataSource{


    override suspend fun getCallCenterNumbers(userType: String): ApiResponse<List<CallCenterData>> {
        // Uses the endpoint's default domain host.
        return suggestionsApiInterface.getCallCenterNumbers(userType)
    }

    override suspend fun getProfileData(userType: String): Profile {
        return suggestionsApiInterface.getProfileData(userType)
    }

    override suspend fun updateProfileData(
        updateProfileParams: UpdateProfileParams,
        userType: String
    ): ApiResponse<Profile> {
        // Swaps the argument order, because this method takes the params first while the API wants
        // userType first.
        return suggestionsApiInterface.updateProfileData(userType,updateProfileParams)
    }

    override suspend fun getHelpItems(
        userType: String,
        source: String?,
        ): AppSupportResponse {
        // Named arguments are needed here, since baseUrl, which has a default, sits before source
        // in the API signature.
        return suggestionsApiInterface.getHelpItems(userType = userType, source = source)
    }

    override suspend fun submitTicket(
        userType: String,
        submitTicketRequest: SubmitTicketRequest,
    ): SubmitTicketResponse {
        // Goes to the commerce host, apiHostAlt, through the interface default.
        return suggestionsApiInterface.submitTicket(userType = userType, submitTicketRequest = submitTicketRequest)
    }

    override suspend fun sendMessage(
        suggestionMessageParams: SuggestionMessageParams,
        userType: String,
    ): Any {
        // Reorders the arguments as in updateProfileData, and returns the untyped result
        // unchanged.
        return suggestionsApiInterface.sendMessage(userType, suggestionMessageParams)
    }

}
