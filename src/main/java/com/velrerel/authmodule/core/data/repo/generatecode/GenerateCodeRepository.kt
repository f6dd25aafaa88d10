/*
 * Repository contract that generates or resends a code for a mobile number and device id,
 * suspending and returning an untyped ApiResponse, plus a non-suspending User save.
 */
package com.velrerel.authmodule.core.data.repo.generatecode

import com.velrerel.basemodule.base.core.data.repo.BaseRepository
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.User

interface GenerateCodeRepository:BaseRepository {
    suspend fun generateCode(
        mobile: String,
        deviceId: String
    ): ApiResponse<Any>

    /**
     * Takes the same mobile and device id pair as generateCode.
     */
    suspend fun resendCode(mobile: String , deviceId: String): ApiResponse<Any>
    fun saveUserDetails(user: User)
}
