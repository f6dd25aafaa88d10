/*
 * Contract for code validation on top of BaseRemoteDataSource; the device id is required and is
 * sent on as a header.
 */
package com.velrerel.authmodule.core.data.remote.verifycode

import com.velrerel.authmodule.core.data.models.VerifyCode
import com.velrerel.basemodule.base.core.data.remote.BaseRemoteDataSource
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.User

interface VerifyCodeRemoteDataSource : BaseRemoteDataSource {

    suspend fun verifyCode(verifyCode: VerifyCode, deviceId: String): ApiResponse<User>

}
