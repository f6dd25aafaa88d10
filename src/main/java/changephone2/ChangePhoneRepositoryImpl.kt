/*
 * Repository that sends a phone-number change request with its cookie to the remote source, and
 * writes user details to local storage; the two operations share no state and can be called in any
 * order.
 */
package changephone2

import com.velrerel.authmodule.core.data.models.ChangePhoneNumberParams
import com.velrerel.authmodule.core.data.remote.changephone.ChangePhoneRemoteDataSource
import com.velrerel.authmodule.core.data.repo.changephone.ChangePhoneRepository
import com.velrerel.basemodule.data.local.user.UserLocalDataSource
import com.velrerel.basemodule.models.User

class ChangePhoneRepositoryImpl(
    private val remoteDataSource: ChangePhoneRemoteDataSource,
    private val localDataSource: UserLocalDataSource
) : ChangePhoneRepository {

    override suspend fun changePhoneNumber(
        cookie: String,
        requestBody: ChangePhoneNumberParams
    ) = remoteDataSource.changePhoneNumber(cookie, requestBody)

    override fun saveUserDetails(user: User) {
        localDataSource.saveUserDetails(user)
    }

}
