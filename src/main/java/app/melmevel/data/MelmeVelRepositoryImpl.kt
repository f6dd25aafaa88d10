/*
 * Fetches a page of MelmeVel data by passing forceRefresh and page to the remote source, together
 * with the user type read from local data.
 */
package app.melmevel.data

import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.homemodule.core.data.remote.melmevel.MelmeVelRemoteDataSource
import com.velrerel.homemodule.core.data.repo.melmevel.MelmeVelRepository

internal class MelmeVelRepositoryImpl(
    private val remoteDataSource: MelmeVelRemoteDataSource,
    private val localData: LocalDataSource,
) : MelmeVelRepository {

    override suspend fun getMelmeVel(forceRefresh: Boolean, page: Int) =
        remoteDataSource.getMelmeVel(forceRefresh, page, localData.getUserType())

}
