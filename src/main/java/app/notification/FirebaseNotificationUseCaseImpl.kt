/*
 * Posts a device's push-notification token through the repository. The repository call and the
 * caller's callback are handed together to the coroutines provider, which delivers the outcome as
 * a CoroutinesHelpers value.
 */
package app.notification

import app.result2.CoroutinesHelpers
import app.result2.CoroutinesProviderImpl
import com.velrerel.authmodule.core.data.repo.firebasenotification.FirebaseNotificationRepository
import com.velrerel.authmodule.core.domain.firebasenotification.FirebaseNotificationUseCase
import com.velrerel.talabatbase.core.models.FirebaseToken

class FirebaseNotificationUseCaseImpl(
    private val repository: FirebaseNotificationRepository,
    private val coroutines: CoroutinesProviderImpl):
    FirebaseNotificationUseCase {

    override fun postToken(
        deviceId: String,
        token: FirebaseToken,
        callback: (CoroutinesHelpers) -> Unit
    ) {
       // The result is forwarded unchanged to the callback, with no mapping or error handling done
       // here.
       coroutines.request(
           { repository.postToken(deviceId, token) },
           { callback.invoke(it) })
    }
}
