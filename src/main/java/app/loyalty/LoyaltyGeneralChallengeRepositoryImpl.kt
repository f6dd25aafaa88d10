/*
 * Serves the loyalty general challenge config for a list of products by delegating to the remote
 * data source, while handing both sources to the auth-aware base repository.
 */
package app.loyalty

import app.auth.AbstractAuthRepository
import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.cartandcheckout.core.data.remote.loyaltygeneralchallenge.LoyaltyGeneralChallengeRemoteDataSource
import com.velrerel.cartandcheckout.core.data.repo.loyaltygeneralchallenge.LoyaltyGeneralChallengeRepository
import com.velrerel.talabatbase.core.models.Product

/**
 * Both constructor arguments go to AbstractAuthRepository first, and Kotlin runs that superclass
 * constructor before the fields below are set.
 */
class LoyaltyGeneralChallengeRepositoryImpl(loyaltyProfileRemoteDataSource: LoyaltyGeneralChallengeRemoteDataSource,
                                           localDataSource: LocalDataSource)
 : AbstractAuthRepository(loyaltyProfileRemoteDataSource, localDataSource),LoyaltyGeneralChallengeRepository{
    /**
     * The same remote object is kept under this typed name so the challenge-specific call below
     * can reach it.
     */
    private val challengeRemoteDataSource=loyaltyProfileRemoteDataSource
    private val localSource: LocalDataSource =localDataSource

    /**
     * The products list passes through untouched; an empty list goes to the remote source as is.
     */
    override suspend fun getLoyaltyGeneralChallengeConfig(products: List<Product>) =challengeRemoteDataSource.getLoyaltyGeneralChallengeConfig(products)
}
