/*
 * Backs the challenges repository with the shared auth repository base, handing both data sources
 * to that base constructor.
 */
package app.challenges.data

import app.auth.AbstractAuthRepository
import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.loyalty.core.data.remote.challenges.ChallengesRemoteDataSource
import com.velrerel.loyalty.core.data.repo.challenges.ChallengesRepository

class ChallengesRepositoryImpl(
    private val remoteDataSource: ChallengesRemoteDataSource,
    private val localDataSource: LocalDataSource
) : AbstractAuthRepository(remoteDataSource, localDataSource), ChallengesRepository {
    /**
     * No caching or local fallback: each call goes straight to the remote source.
     */
    override suspend fun getChallenges() = remoteDataSource.getChallenges()
}
