/*
 * Forwards both rating calls to RatingApiInterface on its default host, adding no state and no
 * error handling of its own.
 */
package com.velrerel.talabatbase.core.remote.rating

import com.velrerel.talabatbase.core.models.RatingReason
import com.velrerel.talabatbase.core.models.SubmitRatingParams

import java.util.ArrayList

class RatingRemoteDataSourceImpl(
    private val ratingApiInterface: RatingApiInterface
) : RatingRemoteDataSource {

    override suspend fun getRatingReasons(userType: String): ArrayList<RatingReason> =
        ratingApiInterface.getRatingReasons(userType)

    /**
     * The parameter order is reversed relative to the API, so named arguments keep each value in
     * its matching slot.
     */
    override suspend fun submitRating(submitRatingParams: SubmitRatingParams, userType: String) =
        ratingApiInterface.submitRating(userType = userType, submitRatingParams = submitRatingParams)
}
