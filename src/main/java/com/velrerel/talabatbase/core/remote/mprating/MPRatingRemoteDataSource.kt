/*
 * Rating calls without a base URL: reading the reasons and submitting one review.
 */
package com.velrerel.talabatbase.core.remote.mprating

import com.velrerel.talabatbase.core.models.RatingReason
import com.velrerel.talabatbase.core.models.RatingResponse
import com.velrerel.talabatbase.core.models.SubmitRatingParams

interface MPRatingRemoteDataSource {
    suspend fun getRatingReasons(
        userType: String
    ): List<RatingReason>

    /**
     * Takes the body before userType, the reverse of the API's order.
     */
    suspend fun submitRating(
        submitRatingParams: SubmitRatingParams, userType: String
    ): RatingResponse

}
