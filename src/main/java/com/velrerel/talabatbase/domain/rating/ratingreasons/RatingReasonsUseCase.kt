/*
 * Declares one callback-based request for rating reasons, delivered as a Resource.
 */
package com.velrerel.talabatbase.domain.rating.ratingreasons

import app.result2.CoroutinesHelpers as Resource

interface RatingReasonsUseCase {
    fun getRatingReasons(callback: (Resource) -> Unit)
}
