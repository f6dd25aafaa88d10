/*
 * Fetches a KycStatus for the given crNumber from the remote source, adding the locally stored
 * user type. A null result goes straight back to the caller.
 */
package kycstatus

import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.basemodule.data.remote.kycstatus.KycStatusRemoteDataSrc
import com.velrerel.basemodule.data.repo.kycstatus.KycStatusRepo
import com.velrerel.basemodule.models.kyc.KycStatus

class KycStatusRepoImpl(
    private val remoteDataSource: KycStatusRemoteDataSrc,
    private val localDataSource: LocalDataSource
) : KycStatusRepo {
    override suspend fun getKycStatus(crNumber: String): KycStatus? {
        return remoteDataSource.getKycStatus(localDataSource.getUserType(), crNumber)
    }
}
