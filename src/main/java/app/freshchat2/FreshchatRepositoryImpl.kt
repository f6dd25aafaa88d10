/*
 * Loads info for the given request by forwarding it to the remote data source with the user type
 * read from local storage, and returns the remote result as is.
 */
package app.freshchat2

import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.basemodule.models.freshchatInfo.FreshchatInfoRequest
import com.velrerel.helpmodule.core.data.remote.freshchat.FreshchatRemoteDataSource
import com.velrerel.helpmodule.core.data.repo.freshchat.FreshchatRepository

class FreshchatRepositoryImpl(
    private val remoteDataSource: FreshchatRemoteDataSource, private val localDataSource: LocalDataSource
) : FreshchatRepository {

    override suspend fun getFreshchatInfo(params: FreshchatInfoRequest) =
        remoteDataSource.getFreshchatInfo(localDataSource.getUserType(), params)
}
