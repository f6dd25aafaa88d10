/*
 * Repository contract that verifies a code for a device and returns a User wrapped in ApiResponse.
 * It also offers a synchronous device-token lookup and a User save.
 */
package com.velrerel.authmodule.core.data.repo.verifycode

import com.velrerel.authmodule.core.data.models.VerifyCode
import com.velrerel.basemodule.base.core.data.repo.BaseRepository
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.User

interface VerifyCodeRepository:BaseRepository {
    suspend fun verifyCode(verifyCode: VerifyCode , deviceId: String): ApiResponse<User>
    fun getDeviceToken(): String

    fun saveUserDetails(user: User)


}
