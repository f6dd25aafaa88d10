/*
 * Implements the code data source by forwarding each call to the Retrofit interface, which
 * performs the request.
 */
package com.velrerel.authmodule.core.data.remote.generatecode

import com.velrerel.authmodule.core.data.models.GenerateCodeParams
import com.velrerel.basemodule.base.core.data.remote.BaseRemoteDataSourceImpl
import com.velrerel.basemodule.models.ApiResponse

class GenerateCodeRemoteDataSourceImpl(private val generateCodeApiInterface: GenerateCodeApiInterface) :
    BaseRemoteDataSourceImpl(generateCodeApiInterface), GenerateCodeRemoteDataSource {
    override suspend fun generateCode(mobile: String, deviceId: String): ApiResponse<Any> {
        // The mobile number is wrapped in GenerateCodeParams to become the JSON body, and the host
        // stays at its default.
        return generateCodeApiInterface.generateCode(GenerateCodeParams(mobile), deviceId)
    }

    override suspend fun resendCode(mobile: String, deviceId: String): ApiResponse<Any> {
        // Named arguments are required because baseUrl precedes mobile in the interface signature.
        return generateCodeApiInterface.resendCode(mobile=mobile, deviceId=deviceId)
    }
}
