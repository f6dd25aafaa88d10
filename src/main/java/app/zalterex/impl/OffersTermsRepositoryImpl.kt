/*
 * Offers-terms repository that reads the user type from local storage on each call. It passes that
 * type to the remote source for both the general offer terms and the target terms. A null from
 * getOffersTerms is passed on as is.
 */
package app.zalterex.impl

import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.zalteRex.TargetTermsResponse
import com.velrerel.talabatbase.core.models.zalteRex.ZalteRexData
import com.velrerel.talabatbase.core.remote.offersTerms.OffersTermsRemoteDataSource
import com.velrerel.talabatbase.core.repo.zalteRex.OffersTermsRepository

class OffersTermsRepositoryImpl(
        private val remoteDataSource: OffersTermsRemoteDataSource,
        private val localDataSource: LocalDataSource
) : OffersTermsRepository {
    override suspend fun getOffersTerms(): ZalteRexData? {
        return remoteDataSource.getOffersTerms(localDataSource.getUserType())
    }

    override suspend fun getTargetTerms(): ApiResponse<TargetTermsResponse> {
        return remoteDataSource.getTargetTerms(localDataSource.getUserType())
    }
}
