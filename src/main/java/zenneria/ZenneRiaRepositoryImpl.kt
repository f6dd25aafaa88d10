/*
 * Removes the oldest cart through the remote data source, passing the user type read from the home
 * local data source.
 */
package zenneria

import com.velrerel.talabatbase.core.local.home.HomeLocalDataSource
import com.velrerel.talabatbase.core.remote.zenneria.ZenneRiaRemoteDataSrc
import com.velrerel.talabatbase.core.repo.zenneria.ZenneRiaRepository

class ZenneRiaRepositoryImpl(private val zenneRiaRemoteDataSrc: ZenneRiaRemoteDataSrc,
                                   private val localDataSource: HomeLocalDataSource) : ZenneRiaRepository {

    override suspend fun removeOldestCart() =
        zenneRiaRemoteDataSrc.removeOldestCart(localDataSource.getUserType())
}
