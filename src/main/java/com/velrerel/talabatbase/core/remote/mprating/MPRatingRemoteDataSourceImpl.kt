/*
 * Hands each rating call to MPRatingApiInterface and keeps the marketplace base URL default.
 */
package com.velrerel.talabatbase.core.remote.mprating

import com.velrerel.talabatbase.core.models.SubmitRatingParams

class MPRatingRemoteDataSourceImpl(
    private val mpRatingApiInterface: MPRatingApiInterface
) : MPRatingRemoteDataSource {

    override suspend fun getRatingReasons(
        userType: String
    ) = mpRatingApiInterface.getMPRatingReasons(userType)

    /**
     * Swaps the argument order so that userType comes first, as submitMPRating expects.
     */
    override suspend fun submitRating(
        submitRatingParams: SubmitRatingParams, userType: String
    ) = mpRatingApiInterface.submitMPRating(userType, submitRatingParams)

}
