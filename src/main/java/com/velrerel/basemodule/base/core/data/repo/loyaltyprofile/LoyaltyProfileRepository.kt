/*
 * Extends BaseRepository, so implementers must also supply the sign-in and custom-token calls.
 */
package com.velrerel.basemodule.base.core.data.repo.loyaltyprofile

import com.velrerel.basemodule.base.core.data.repo.BaseRepository
import com.velrerel.basemodule.models.LoyaltyProfile

interface LoyaltyProfileRepository:BaseRepository {
    suspend fun getLoyaltyProfile(): LoyaltyProfile
    /**
     * Eligibility may come back null, unlike the non-null profile call.
     */
    suspend fun getLoyaltyEligibility(): LoyaltyProfile?
}
