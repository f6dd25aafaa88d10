/*
 * Forwards each registration call to the remote data source and the saving of user details to the
 * local one, with no caching or mapping of results. The same two sources are also passed to
 * AbstractAuthRepository.
 */
package app.register

import app.auth.AbstractAuthRepository
import com.velrerel.authmodule.core.data.models.AssignSectionsParams
import com.velrerel.authmodule.core.data.models.auth.Player
import com.velrerel.authmodule.core.data.remote.register.RegisterRemoteDataSource
import com.velrerel.authmodule.core.data.repo.register.RegisterRepository
import com.velrerel.basemodule.data.local.user.UserLocalDataSource
import com.velrerel.basemodule.models.Address
import com.velrerel.basemodule.models.RegisterParams
import com.velrerel.basemodule.models.User

class RegisterRepositoryImpl(
    private val dataSource: RegisterRemoteDataSource,
    private val localDataSource: UserLocalDataSource
) : AbstractAuthRepository(
    dataSource, localDataSource
), RegisterRepository {

    /**
     * The token passes through unchanged, so the caller supplies the full value the remote source
     * expects.
     */
    override suspend fun Register(params: RegisterParams, token: String) =
        dataSource.Register(params, token)

    override suspend fun assignSections(
        params: AssignSectionsParams,
        token: String
    ) = dataSource.assignSections(params, token)

    override suspend fun getDistricts() = dataSource.getDistricts()

    override suspend fun installPlayerId(player: Player) =
        dataSource.installPlayerId(player)

    /**
     * Unlike the other members, this one writes only to local storage and is not a suspend
     * function.
     */
    override fun saveUserDetails(user: User) = localDataSource.saveUserDetails(user)

    override suspend fun sections() = dataSource.sections()
    override suspend fun updateLocation(address: Address) =
        dataSource.updateLocation(address)
}
