/*
 * Loads loyalty eligibility and profile straight from the remote source, without mapping or
 * caching; the profile request is sent the last visit time read from app preferences.
 */
package app.loyalty.data

import app.auth.AbstractAuthRepository
import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.basemodule.base.core.data.remote.loyaltyprofile.LoyaltyProfileRemoteDataSource
import com.velrerel.basemodule.base.core.data.repo.loyaltyprofile.LoyaltyProfileRepository
import app.prefs.AppPreferences

/**
 * Also extends AbstractAuthRepository, passing it the same remote and local sources used here.
 */
class LoyaltyProfileRepositoryImpl(
    private val loyaltyProfileRemoteDataSource: LoyaltyProfileRemoteDataSource,
    private val localDataSource: LocalDataSource,
    private val preferences: AppPreferences,
) : LoyaltyProfileRepository, AbstractAuthRepository(loyaltyProfileRemoteDataSource, localDataSource) {
    override suspend fun getLoyaltyEligibility() =
        loyaltyProfileRemoteDataSource.getLoyaltyEligibility()

    override suspend fun getLoyaltyProfile() =
        loyaltyProfileRemoteDataSource.getLoyaltyProfile(preferences.getLastVisitTime())
}
