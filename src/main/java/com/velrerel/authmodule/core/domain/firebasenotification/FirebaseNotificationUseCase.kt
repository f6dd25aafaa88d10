package com.velrerel.authmodule.core.domain.firebasenotification

import com.velrerel.talabatbase.core.models.FirebaseToken

/**
 * Use case that sends the Firebase token for this device id.
 */
interface FirebaseNotificationUseCase {
    fun postToken(deviceId:String , token: FirebaseToken, callback: Function1<*, Unit>)
}
