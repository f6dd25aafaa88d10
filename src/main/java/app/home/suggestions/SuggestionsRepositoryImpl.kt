/*
 * Implements SuggestionsRepository by forwarding both calls unchanged to the remote data source,
 * adding no mapping, caching or error handling of its own.
 */
package app.home.suggestions

import com.velrerel.homemodule.core.data.remote.suggestions.SuggestionsRemoteDataSource
import com.velrerel.homemodule.core.data.repo.suggestions.SuggestionsRepository
import com.velrerel.talabatbase.core.models.SuggestionMessageParams

class SuggestionsRepositoryImpl(
    private val remoteDataSource: SuggestionsRemoteDataSource
) : SuggestionsRepository {

    override suspend fun getCallCenterNumbers() =
        remoteDataSource.getCallCenterNumbers()

    /**
     * The params are passed through unmodified.
     */
    override suspend fun sendMessage(message: SuggestionMessageParams) =
        remoteDataSource.sendMessage(message)

}
