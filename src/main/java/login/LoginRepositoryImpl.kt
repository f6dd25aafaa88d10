/*
 * Implements login operations by passing each call to the remote data source. User details, the
 * auth token and the user type are kept in the local data source. The same two sources are also
 * given to the AbstractAuthRepository base.
 */
package login

import app.auth.AbstractAuthRepository
import com.velrerel.authmodule.core.data.models.LoginRequest
import com.velrerel.authmodule.core.data.remote.login.LoginRemoteDataSource
import com.velrerel.authmodule.core.data.repo.login.LoginRepository
import com.velrerel.basemodule.data.local.user.UserLocalDataSource
import com.velrerel.basemodule.models.User

class LoginRepositoryImpl(
    private val remoteDataSource: LoginRemoteDataSource,
    private val localDataSource: UserLocalDataSource
) : LoginRepository, AbstractAuthRepository(remoteDataSource, localDataSource) {
    override suspend fun login(request: LoginRequest) =
        remoteDataSource.login(request)


    override suspend fun loginAsAgent(request: LoginRequest) =
        remoteDataSource.loginAsAgent(request)

    override suspend fun loginAsTeleSales(authToken: String) = run {
        // The token is written locally before the remote call, so it stays stored even if that
        // call fails.
        localDataSource.authToken = authToken
        remoteDataSource.loginAsTeleSales()
    }

    override fun saveUserDetails(user: User) {
        localDataSource.saveUserDetails(user)
    }

    override suspend fun telesalesLoginSso(ssoToken: String, name:String, mobileNumber:String, applicationId:String, clientId: String)
    = remoteDataSource.telesalesLoginSso(ssoToken, name, mobileNumber, applicationId, clientId)

    /**
     * The remote call receives the user type that is currently held locally.
     */
    override suspend fun unBraveNia() =
        remoteDataSource.unBraveNia(localDataSource.getUserType())
}
