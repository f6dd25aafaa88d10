/*
 * Forwards KYC status lookups to the Retrofit API unchanged.
 */
package com.velrerel.basemodule.data.remote.kycstatus

import com.velrerel.basemodule.models.kyc.KycStatus

class KycStatusRemoteDataSrcImpl(private val api: KycStatusApiInterface) : KycStatusRemoteDataSrc {

    /**
     * Named arguments skip baseUrl, which sits between the other two, so AppConfig.KYC_HOST
     * applies.
     */
    override suspend fun getKycStatus(userType: String, vertical: String): KycStatus? =
        api.getKycStatus(userType = userType, vertical = vertical)
}
