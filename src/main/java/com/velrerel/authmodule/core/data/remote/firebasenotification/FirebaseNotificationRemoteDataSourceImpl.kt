/*
 * Forwards token registration to the Retrofit interface.
 */
package com.velrerel.authmodule.core.data.remote.firebasenotification

import com.velrerel.basemodule.base.core.data.remote.BaseRemoteDataSourceImpl
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.FirebaseToken

class FirebaseNotificationRemoteDataSourceImpl(private val firebaseNotificationApiInterface: FirebaseNotificationApiInterface): BaseRemoteDataSourceImpl(firebaseNotificationApiInterface),
    FirebaseNotificationRemoteDataSource {

    override suspend fun postToken(deviceId: String,token: FirebaseToken): ApiResponse<Any> {
        // Both arguments go by position in the API method's own order, and baseUrl is left out, so
        // AppConfig.getDomain() supplies the host on each call.
        return firebaseNotificationApiInterface.postToken(deviceId,token)
    }

}
