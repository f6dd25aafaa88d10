/*
 * Connects the phone-change repository to its remote and local data sources, and hands both of
 * them to the AbstractAuthRepository base class as well.
 */
package changephone

import app.auth.AbstractAuthRepository
import com.velrerel.authmodule.core.data.models.ProfileChangePhoneNumberParams
import com.velrerel.authmodule.core.data.remote.changecurrentphone.ChangeCurrentPhoneRemoteDataSource
import com.velrerel.authmodule.core.data.repo.changecurrentphone.ChangeCurrentPhoneRepository
import com.velrerel.basemodule.base.core.data.local.LocalDataSource

class ChangeCurrentPhoneRepositoryImpl(
    private val remoteDataSource: ChangeCurrentPhoneRemoteDataSource,
    private val localDataSource: LocalDataSource,
) : AbstractAuthRepository(remoteDataSource, localDataSource), ChangeCurrentPhoneRepository {

    /**
     * The user type is read from local storage on every call and sent along with the PIN and
     * parameters. The remote call's result is returned as is.
     */
    override suspend fun changeCurrentPhoneNumber(
        pin: String,
        params: ProfileChangePhoneNumberParams
    ) = remoteDataSource.changeCurrentPhoneNumber(pin,params,localDataSource.getUserType())


}
