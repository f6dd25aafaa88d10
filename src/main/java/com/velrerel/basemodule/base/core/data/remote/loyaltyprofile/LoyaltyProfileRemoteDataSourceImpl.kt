/*
 * Hands one API instance to BaseRemoteDataSourceImpl and also keeps it as a typed field, so the
 * methods below can reach its loyalty calls.
 */
package com.velrerel.basemodule.base.core.data.remote.loyaltyprofile

import com.velrerel.basemodule.base.core.data.remote.BaseRemoteDataSourceImpl
import com.velrerel.basemodule.models.LoyaltyProfile

class LoyaltyProfileRemoteDataSourceImpl(
    private val loyaltyProfileApiInterface: LoyaltyProfileApiInterface
) : BaseRemoteDataSourceImpl(loyaltyProfileApiInterface), LoyaltyProfileRemoteDataSource {

    override suspend fun getLoyaltyProfile(lastVisit: String): LoyaltyProfile {
        // lastVisit is named so that baseUrl keeps its default host.
        return loyaltyProfileApiInterface.getLoyaltyProfile(lastVisit = lastVisit)
    }

    override suspend fun getLoyaltyEligibility(): LoyaltyProfile {
        return loyaltyProfileApiInterface.getLoyaltyEligibility()
    }

}
