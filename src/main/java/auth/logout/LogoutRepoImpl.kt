/*
 * Logs the user out by reading the stored user type from local data and passing it to the remote
 * logout call. It returns that call's result unchanged.
 */
package auth.logout

import app.auth.AbstractAuthRepository
import com.velrerel.authmodule.core.data.remote.logout.LogoutRemoteDataSource
import com.velrerel.authmodule.core.data.repo.logout.LogoutRepo
import com.velrerel.basemodule.base.core.data.local.LocalDataSource

class LogoutRepoImpl(

    private val remoteDataSource: LogoutRemoteDataSource,
    private val localDataSource: LocalDataSource,

    ) : AbstractAuthRepository(remoteDataSource, localDataSource), LogoutRepo {

    override suspend fun logout() = remoteDataSource.logout(localDataSource.getUserType())

}
