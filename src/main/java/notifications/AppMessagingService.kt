package notifications

import androidx.core.os.bundleOf
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.urbanairship.UAirship
import com.urbanairship.push.PushMessage
import com.velrerel.basemodule.airship.AirShipManager

/**
 * The app's messaging service: the messaging host hands it each push. Airship hears the push (and
 * runs its actions), and a push with a notification part is posted as a notification whose tap
 * opens MainActivity with the message's screen.
 */
class AppMessagingService : FirebaseMessagingService() {

    private val airShipManager = object : AirShipManager {
        override fun processMessageSync(context: android.content.Context, message: RemoteMessage) {
            if (!UAirship.isFlying()) return
            val extras = bundleOf(*message.data.toList().toTypedArray())
            UAirship.shared().pushManager.onPushReceived(PushMessage(extras), message.notification != null)
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        airShipManager.processMessageSync(applicationContext, remoteMessage)
        MessageNotifier().handleRemoteMessage(remoteMessage, applicationContext)
    }
}
