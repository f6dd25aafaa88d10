/*
 * Declares reading rating reasons and submitting a rating, and both results are nullable, so
 * callers must handle null.
 */
package com.velrerel.talabatbase.core.repo.mprating

import com.velrerel.talabatbase.core.models.RatingReason
import com.velrerel.talabatbase.core.models.RatingResponse
import com.velrerel.talabatbase.core.models.SubmitRatingParams

interface MPRatingRepository {
    suspend fun getMPRatingReasons(): MutableList<RatingReason>?
    suspend fun submitMPRating(submitRatingParams: SubmitRatingParams): RatingResponse?
}
