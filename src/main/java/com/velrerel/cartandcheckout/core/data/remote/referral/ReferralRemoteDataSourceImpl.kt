/*
 * Hands the referral request to the Retrofit interface as it is and leaves the host to its
 * default.
 */
package com.velrerel.cartandcheckout.core.data.remote.referral

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.cartandcheckout.core.data.models.requests.ReferralRequest

internal class ReferralRemoteDataSourceImpl(
    private val apiInterface: ReferralApiInterface
) : ReferralRemoteDataSource {
    override suspend fun setReferral(referralRequest: ReferralRequest): ApiResponse<Unit> {
        return apiInterface.setReferral(referralRequest)
    }
}
