/*
 * Sends rating-reason lookups and rating submissions to the remote data source, adding to each
 * request the user type read from the local home data source.
 */
package app.rating2

import com.velrerel.talabatbase.core.local.home.HomeLocalDataSource
import com.velrerel.talabatbase.core.models.RatingReason
import com.velrerel.talabatbase.core.models.RatingResponse
import com.velrerel.talabatbase.core.models.SubmitRatingParams
import com.velrerel.talabatbase.core.remote.rating.RatingRemoteDataSource
import com.velrerel.talabatbase.core.repo.rating.RatingRepository

/**
 * Implementation of [RatingRepository].
 */
class RatingRepositoryImpl(
    private val remoteDataSource: RatingRemoteDataSource,
    private val localDataSource: HomeLocalDataSource
) : RatingRepository {

    /**
     * This is read once, when the instance is built, so both calls send the same value for the
     * life of this object, and a later change in local storage is not seen.
     */
    private val userType: String = localDataSource.getUserType()

    override suspend fun getRatingReasons(): ArrayList<RatingReason> {
        return remoteDataSource.getRatingReasons(userType)
    }

    override suspend fun submitRating(params: SubmitRatingParams): RatingResponse {
        return remoteDataSource.submitRating(params, userType)
    }
}
