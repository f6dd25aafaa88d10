/*
 * Looks up the KYC status for a crNumber; the result may be null.
 */
package com.velrerel.basemodule.data.repo.kycstatus

import com.velrerel.basemodule.models.kyc.KycStatus

interface KycStatusRepo {
    suspend fun getKycStatus(crNumber: String): KycStatus?
}
