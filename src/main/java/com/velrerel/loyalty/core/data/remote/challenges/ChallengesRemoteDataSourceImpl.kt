/*
 * Passes challenge requests directly to the Retrofit API, using the default host and returning the
 * parsed list unchanged.
 */
package com.velrerel.loyalty.core.data.remote.challenges

import com.velrerel.basemodule.base.core.data.remote.BaseRemoteDataSourceImpl
import com.velrerel.loyalty.core.data.model.Challenge

class ChallengesRemoteDataSourceImpl(challengesApiInterface: ChallengesApiInterface) :
    ChallengesRemoteDataSource,
    BaseRemoteDataSourceImpl(challengesApiInterface) {

    /**
     * Typed reference, so the API call needs no cast.
     */
    private val challengesApi = challengesApiInterface

    override suspend fun getChallenges(): List<Challenge> {
        return challengesApi.getChallenges()
    }
}
