package events

import org.greenrobot.eventbus.EventBus

/** The app's event bus: the default EventBus that the screens register their subscribers on. */
object EventHub {
    @JvmStatic
    fun getInstance(): EventBus = EventBus.getDefault()
}
