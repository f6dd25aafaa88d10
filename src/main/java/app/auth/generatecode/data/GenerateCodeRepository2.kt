package app.auth.generatecode.data

import app.auth.AbstractAuthRepository
import com.velrerel.authmodule.core.data.remote.generatecode.GenerateCodeRemoteDataSource
import com.velrerel.authmodule.core.data.repo.generatecode.GenerateCodeRepository
import com.velrerel.basemodule.data.local.user.UserLocalDataSource
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.User

/**
 * The sign-in code's repository: asks the server to send (or send again) a code to the number for
 * this device, and keeps the signed-in user's details in the local store.
 */
class GenerateCodeRepository2(
    private val generateCodeRemoteDataSourceImpl: GenerateCodeRemoteDataSource,
    private val userLocalDataSourceImpl: UserLocalDataSource
) : AbstractAuthRepository(generateCodeRemoteDataSourceImpl, userLocalDataSourceImpl), GenerateCodeRepository {
    override suspend fun generateCode(mobile: String, deviceId: String): ApiResponse<Any> =
        generateCodeRemoteDataSourceImpl.generateCode(mobile, deviceId)

    override suspend fun resendCode(mobile: String, deviceId: String): ApiResponse<Any> =
        generateCodeRemoteDataSourceImpl.resendCode(mobile, deviceId)

    override fun saveUserDetails(user: User) {
        userLocalDataSourceImpl.saveUserDetails(user)
    }
}
