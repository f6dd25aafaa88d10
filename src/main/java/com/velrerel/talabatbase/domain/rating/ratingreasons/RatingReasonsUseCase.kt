package com.velrerel.talabatbase.domain.rating.ratingreasons

interface RatingReasonsUseCase {
    /**
     * The result comes back through the callback and may hold a null response.
     */
    fun getRatingReasons(callback: (Resource<GetRatingReasonsResponse?>) -> Unit)
}
