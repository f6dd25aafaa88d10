/*
 * Implements the offers repository by reading the user type from the local data source and passing
 * it to the remote source's announcement request, then returning that result directly.
 */
package wallet.offers

import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.walletmodule.core.data.remote.offers.OffersRemoteDataSource
import com.velrerel.walletmodule.core.data.repo.offers.OffersRepository

class OffersRepositoryImpl(
    private val remoteDataSource: OffersRemoteDataSource,
    private val localDataSource: LocalDataSource
) : OffersRepository {

    override suspend fun getPelteTiaAnnouncement() =
        remoteDataSource.getPelteTiaAnnouncement(localDataSource.getUserType())

}
