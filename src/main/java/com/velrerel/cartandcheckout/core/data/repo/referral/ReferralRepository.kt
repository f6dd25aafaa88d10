/*
 * Sends a ReferralRequest in one suspending call; the Unit type argument means no payload value
 * comes back.
 */
package com.velrerel.cartandcheckout.core.data.repo.referral

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.cartandcheckout.core.data.models.requests.ReferralRequest

interface ReferralRepository {
    suspend fun setReferral(referralRequest: ReferralRequest): ApiResponse<Unit>
}
