/*
 * Contract for posting a Firebase token along with a device id; the result is an ApiResponse of
 * Any.
 */
package com.velrerel.authmodule.core.data.remote.firebasenotification

import com.velrerel.basemodule.base.core.data.remote.BaseRemoteDataSource
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.FirebaseToken

interface FirebaseNotificationRemoteDataSource:BaseRemoteDataSource {

    suspend fun postToken(deviceId: String,token: FirebaseToken ): ApiResponse<Any>

}
