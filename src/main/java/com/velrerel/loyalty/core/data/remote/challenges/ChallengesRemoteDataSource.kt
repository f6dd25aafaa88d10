/*
 * Network contract for loading challenges, implemented by ChallengesRemoteDataSourceImpl.
 */
package com.velrerel.loyalty.core.data.remote.challenges

import com.velrerel.basemodule.base.core.data.remote.BaseRemoteDataSource
import com.velrerel.loyalty.core.data.model.Challenge

interface ChallengesRemoteDataSource : BaseRemoteDataSource {
    suspend fun getChallenges(): List<Challenge>
}
