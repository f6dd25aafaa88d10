/*
 * Posts a FirebaseToken for a device id and reports the outcome through a CoroutinesHelpers
 * callback.
 */
package com.velrerel.authmodule.core.domain.firebasenotification

import app.result2.CoroutinesHelpers
import com.velrerel.talabatbase.core.models.FirebaseToken

interface FirebaseNotificationUseCase {
    fun postToken(deviceId:String , token: FirebaseToken, callback: (CoroutinesHelpers) -> Unit)
}
