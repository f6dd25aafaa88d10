/*
 * Verification-code repository. verifyCode sends the code and phone number to the remote source,
 * while the device token and user details go through local user storage. Both sources are also
 * handed to AbstractAuthRepository.
 */
package app.verify.impl

import app.auth.AbstractAuthRepository
import com.velrerel.authmodule.core.data.models.VerifyCode
import com.velrerel.authmodule.core.data.remote.verifycode.VerifyCodeRemoteDataSource
import com.velrerel.authmodule.core.data.repo.verifycode.VerifyCodeRepository
import com.velrerel.basemodule.data.local.user.UserLocalDataSource
import com.velrerel.basemodule.models.User
import com.velrerel.basemodule.models.ApiResponse

class VerifyCodeRepositoryImpl(
        private val remoteDataSource: VerifyCodeRemoteDataSource,
        private val localDataSource: UserLocalDataSource
) : AbstractAuthRepository(remoteDataSource, localDataSource), VerifyCodeRepository {
    /**
     * Returns the response only; the user is not stored until saveUserDetails is called
     * separately.
     */
    override suspend fun verifyCode(code: VerifyCode, phoneNumber: String): ApiResponse<User> {
        return remoteDataSource.verifyCode(code, phoneNumber)
    }

    override fun getDeviceToken(): String {
        return localDataSource.getDeviceToken()
    }

    override fun saveUserDetails(user: User) {
        localDataSource.saveUserDetails(user)
    }
}
