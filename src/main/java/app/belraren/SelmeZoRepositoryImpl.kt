package app.belraren

import com.velrerel.basemodule.models.ApiResponse

import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.cartandcheckout.core.data.models.SelmeZoParams
import com.velrerel.cartandcheckout.core.data.remote.selmezo.SelmeZoRemoteDataSource
import com.velrerel.cartandcheckout.core.data.repo.selmezo.SelmeZoRepository

/**
 * Implementation of [SelmeZoRepository] to confirm user address
 */
class SelmeZoRepositoryImpl(
    private val remoteDataSource: SelmeZoRemoteDataSource,
    private val localDataSource: LocalDataSource
) : SelmeZoRepository {

    /**
     * The user type is read from local storage on each call and sent with the params. The answer
     * is passed on to the caller unchanged.
     */
    override suspend fun confirmAddress(params: SelmeZoParams): ApiResponse<Unit> {
        return remoteDataSource.confirmAddress(params, localDataSource.getUserType())
    }

}
