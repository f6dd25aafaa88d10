/*
 * Exposes code generation and resend as calls taking only the mobile number and device id, hiding
 * body and host details.
 */
package com.velrerel.authmodule.core.data.remote.generatecode

import com.velrerel.basemodule.base.core.data.remote.BaseRemoteDataSource
import com.velrerel.basemodule.models.ApiResponse

interface GenerateCodeRemoteDataSource : BaseRemoteDataSource {
    suspend fun generateCode(mobile: String, deviceId: String): ApiResponse<Any>
    suspend fun resendCode(mobile: String, deviceId: String): ApiResponse<Any>
}
