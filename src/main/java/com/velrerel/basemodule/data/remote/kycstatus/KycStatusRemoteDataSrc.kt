/*
 * Looks up a KYC status by user type and vertical; the result may be null.
 */
package com.velrerel.basemodule.data.remote.kycstatus

import com.velrerel.basemodule.models.kyc.KycStatus

interface KycStatusRemoteDataSrc {
    suspend fun getKycStatus(userType: String, vertical: String): KycStatus?
}
