/*
 * Declares two suspending calls: one returns the available rating reasons as an ArrayList, the
 * other submits SubmitRatingParams and returns a RatingResponse.
 */
package com.velrerel.talabatbase.core.repo.rating

import com.velrerel.talabatbase.core.models.RatingReason
import com.velrerel.talabatbase.core.models.RatingResponse
import com.velrerel.talabatbase.core.models.SubmitRatingParams

interface RatingRepository {
    suspend fun getRatingReasons(): ArrayList<RatingReason>

    suspend fun submitRating(submitRatingParams: SubmitRatingParams): RatingResponse
}
