/*
 * Fetches rating reasons and submits ratings through the remote data source, passing the user type
 * read from the local home data source on each call.
 */
package app.rating

import com.velrerel.talabatbase.core.local.home.HomeLocalDataSource
import com.velrerel.talabatbase.core.models.SubmitRatingParams
import com.velrerel.talabatbase.core.remote.mprating.MPRatingRemoteDataSource
import com.velrerel.talabatbase.core.repo.mprating.MPRatingRepository

class MPRatingRepositoryImpl(
    private val mpRatingRemoteDataSource: MPRatingRemoteDataSource,
    private val localDataSource: HomeLocalDataSource
) : MPRatingRepository {

    /**
     * Reads the user type fresh on every call, then copies the returned reasons into a new mutable
     * list.
     */
    override suspend fun getMPRatingReasons() =
        mpRatingRemoteDataSource.getRatingReasons(localDataSource.getUserType()).toMutableList()

    /**
     * Returns the remote submission result unchanged.
     */
    override suspend fun submitMPRating(params: SubmitRatingParams) =
        mpRatingRemoteDataSource.submitRating(params, localDataSource.getUserType())
}
