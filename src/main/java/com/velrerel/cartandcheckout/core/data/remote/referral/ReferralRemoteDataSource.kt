/*
 * Defines how to send a referral request, where the result carries only the response wrapper with
 * Unit data.
 */
package com.velrerel.cartandcheckout.core.data.remote.referral

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.cartandcheckout.core.data.models.requests.ReferralRequest

interface ReferralRemoteDataSource {
    suspend fun setReferral(referralRequest: ReferralRequest): ApiResponse<Unit>
}
