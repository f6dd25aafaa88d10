/*
 * Fetches recommended search keywords and products from the remote source and sends the user type
 * from local storage with both requests.
 */
package app.search2

import com.velrerel.basemodule.data.local.user.UserLocalDataSource
import com.velrerel.homemodule.core.data.remote.searchrecommended.SearchRecommendationRemoteDataSource
import com.velrerel.homemodule.core.data.repo.searchrecommendation.SearchRecommendationsRepository

class SearchRecommendationsRepositoryImpl(
        private val remoteDataSource: SearchRecommendationRemoteDataSource,
        private val localDataSource: UserLocalDataSource
) : SearchRecommendationsRepository {

    /**
     * Read once when the repository is constructed, so this instance never sees later changes to
     * the stored user type.
     */
    private val userType: String = localDataSource.getUserType()
    override suspend fun getRecommendedKeywords() =
            remoteDataSource.getRecommendedKeywords(userType)

    override suspend fun getRecommendedProducts() =
            remoteDataSource.getRecommendedProducts(userType)
}
