/*
 * Contract for the loyalty profile, which needs a lastVisit value, and for eligibility. Both
 * return LoyaltyProfile, and the contract extends BaseRemoteDataSource.
 */
package com.velrerel.basemodule.base.core.data.remote.loyaltyprofile

import com.velrerel.basemodule.base.core.data.remote.BaseRemoteDataSource
import com.velrerel.basemodule.models.LoyaltyProfile

interface LoyaltyProfileRemoteDataSource : BaseRemoteDataSource {
    suspend fun getLoyaltyProfile(lastVisit: String): LoyaltyProfile
    suspend fun getLoyaltyEligibility(): LoyaltyProfile
}
