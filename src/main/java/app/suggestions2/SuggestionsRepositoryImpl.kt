/*
 * Backs the help and suggestions screens: help items, call-center numbers, profile read and
 * update, messages and tickets all go to the remote data source. Every call adds the user type,
 * read from the local data source when that call runs.
 */
package app.suggestions2

import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.helpmodule.core.data.model.UpdateProfileParams
import com.velrerel.helpmodule.core.data.model.submitTicket.SubmitTicketRequest
import com.velrerel.helpmodule.core.data.remote.suggestions.SuggestionsRemoteDataSource
import com.velrerel.helpmodule.core.data.repo.suggestions.SuggestionsRepository
import com.velrerel.talabatbase.core.models.SuggestionMessageParams

class SuggestionsRepositoryImpl(
    private val remoteDataSource: SuggestionsRemoteDataSource,
    private val localDataSource: LocalDataSource
) : SuggestionsRepository {

    /**
     * The search text may be null and is passed on as given.
     */
    override suspend fun getHelpItems(text: String?) =
        remoteDataSource.getHelpItems(localDataSource.getUserType(), text)

    override suspend fun getCallCenterNumbers() =
        remoteDataSource.getCallCenterNumbers(localDataSource.getUserType())

    override suspend fun getProfileData() = remoteDataSource.getProfileData(localDataSource.getUserType())

    /**
     * Argument order differs between calls: here and in sendMessage the user type comes after the
     * request data, while getHelpItems and submitTicket pass it first.
     */
    override suspend fun updateProfileData(params: UpdateProfileParams) =
        remoteDataSource.updateProfileData(params, localDataSource.getUserType())

    override suspend fun sendMessage(params: SuggestionMessageParams) =
        remoteDataSource.sendMessage(params, localDataSource.getUserType())

    override suspend fun submitTicket(submitTicketRequest: SubmitTicketRequest) =
        remoteDataSource.submitTicket(localDataSource.getUserType(), submitTicketRequest)
}
