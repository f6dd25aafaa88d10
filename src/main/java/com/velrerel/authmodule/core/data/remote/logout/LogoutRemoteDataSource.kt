/*
 * Defines the logout contract, so callers depend on a data source rather than on Retrofit.
 */
package com.velrerel.authmodule.core.data.remote.logout

import com.velrerel.basemodule.base.core.data.remote.BaseRemoteDataSource
import com.velrerel.basemodule.models.ApiResponse

interface LogoutRemoteDataSource : BaseRemoteDataSource {
    suspend fun logout(userType: String): ApiResponse<Any>
}
