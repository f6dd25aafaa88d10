/*
 * Forwards code validation to VerifyCodeApiInterface and also passes that same API object to the
 * BaseRemoteDataSourceImpl constructor.
 */
package com.velrerel.authmodule.core.data.remote.verifycode

import com.velrerel.authmodule.core.data.models.VerifyCode
import com.velrerel.basemodule.base.core.data.remote.BaseRemoteDataSourceImpl
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.User

class VerifyCodeRemoteDataSourceImpl(
    private val verifyCodeApiInterface: VerifyCodeApiInterface
) : BaseRemoteDataSourceImpl(verifyCodeApiInterface), VerifyCodeRemoteDataSource {

    /**
     * The body and then the device id follow the API method's parameter order, so baseUrl keeps
     * its default.
     */
    override suspend fun verifyCode(verifyCode: VerifyCode, deviceId: String): ApiResponse<User> =
        verifyCodeApiInterface.verifyCode(verifyCode, deviceId)

}
