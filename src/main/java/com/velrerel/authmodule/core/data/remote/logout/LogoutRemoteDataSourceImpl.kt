/*
 * Forwards logout to LogoutApiInterface, leaving the host at its AppConfig.domain default; the
 * same interface is also handed to the base class.
 */
package com.velrerel.authmodule.core.data.remote.logout

import com.velrerel.basemodule.base.core.data.remote.BaseRemoteDataSourceImpl
import com.velrerel.basemodule.models.ApiResponse

class LogoutRemoteDataSourceImpl(private val apiInterface: LogoutApiInterface) :
    BaseRemoteDataSourceImpl(apiInterface),
    LogoutRemoteDataSource {

    override suspend fun logout(userType: String): ApiResponse<Any> {
        return apiInterface.logout(userType)
    }
}
