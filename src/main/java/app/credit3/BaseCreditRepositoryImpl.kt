/*
 * Forwards each credit call to the remote data source, adding the user type read from the local
 * data source at the time of that call.
 */
package app.credit3

import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.talabatbase.core.remote.credit.BaseCreditRemoteDataSource
import com.velrerel.talabatbase.core.repo.credit.BaseCreditRepository

open class BaseCreditRepositoryImpl(
    private val remoteDataSource: BaseCreditRemoteDataSource,
    private val localDataSource: LocalDataSource
) : BaseCreditRepository {
    override suspend fun togglePelneRexOnBoarding() =
        remoteDataSource.togglePelneRexOnBoarding(localDataSource.getUserType())

    /**
     * The cityId is passed through unchanged, ahead of the user type.
     */
    override suspend fun creditBalance(cityId: Int) =
        remoteDataSource.creditBalance(cityId, localDataSource.getUserType())
}
