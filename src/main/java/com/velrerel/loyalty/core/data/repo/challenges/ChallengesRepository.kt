/*
 * Repository contract that exposes the challenge list as a suspending call.
 */
package com.velrerel.loyalty.core.data.repo.challenges

import com.velrerel.basemodule.base.core.data.repo.BaseRepository
import com.velrerel.loyalty.core.data.model.Challenge

interface ChallengesRepository : BaseRepository {
    suspend fun getChallenges(): List<Challenge>
}
