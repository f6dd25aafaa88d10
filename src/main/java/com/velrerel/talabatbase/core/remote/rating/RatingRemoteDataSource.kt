/*
 * Rating operations for one user type: load the reasons a user can pick and post a finished
 * review.
 */
package com.velrerel.talabatbase.core.remote.rating

import com.velrerel.talabatbase.core.models.RatingReason
import com.velrerel.talabatbase.core.models.RatingResponse
import com.velrerel.talabatbase.core.models.SubmitRatingParams

import java.util.ArrayList

interface RatingRemoteDataSource {

    suspend fun getRatingReasons(userType: String): ArrayList<RatingReason>

    suspend fun submitRating(
        submitRatingParams: SubmitRatingParams,
        userType: String,
    ): RatingResponse
}
