/*
 * Repository contract that posts a FirebaseToken for a device id and returns an ApiResponse typed
 * as Any; it extends BaseRepository.
 */
package com.velrerel.authmodule.core.data.repo.firebasenotification

import com.velrerel.basemodule.base.core.data.repo.BaseRepository
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.FirebaseToken

interface FirebaseNotificationRepository : BaseRepository {

    suspend fun postToken(deviceId: String, token: FirebaseToken): ApiResponse<Any>

}
