/*
 * Auth repository that inherits common behaviour from the base repository and adds two calls:
 * choosing a retailer remotely and storing agent-login user details locally.
 */
package app.auth.data

import app.auth.AbstractAuthRepository
import com.velrerel.authmodule.core.data.remote.bravenia.BraveNiaRemoteDataSource
import com.velrerel.authmodule.core.data.repo.bravenia.BraveNiaRepo
import com.velrerel.basemodule.data.local.user.UserLocalDataSource
import com.velrerel.basemodule.models.User

class BraveNiaRepositoryImpl(
    private val remoteDataSource: BraveNiaRemoteDataSource,
    private val localDataSource: UserLocalDataSource
): AbstractAuthRepository(
    remoteDataSource,
    localDataSource
), BraveNiaRepo {

    /**
     * The user type is read from local storage on each call and sent with the retailer id.
     */
    override suspend fun pickRetailer(retailerId: Int) =
        remoteDataSource.pickRetailer(retailerId, localDataSource.getUserType())

    override fun saveUserDetailsAgentLogin(user: User) {
        localDataSource.saveUserDetailsAgentLogin(user)
    }
}
