/*
 * Declares one callback-based operation that submits a rating built from SubmitRatingParams and
 * reports the outcome as a Resource.
 */
package com.velrerel.talabatbase.domain.rating.submitrating

import app.result2.CoroutinesHelpers as Resource

import com.velrerel.talabatbase.core.models.SubmitRatingParams

interface SubmitRatingUseCase {
    fun submitRating(submitRatingParams: SubmitRatingParams, callback: (Resource) -> Unit)
}
