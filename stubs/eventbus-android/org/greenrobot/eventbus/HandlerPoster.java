// Stand-in for org.greenrobot:eventbus (the Android AAR beside the plain eventbus-java jar): delivers
// events to MAIN-thread subscribers on the main looper, one message per event.
package org.greenrobot.eventbus;

import android.os.Handler;
import android.os.Looper;

public class HandlerPoster implements Poster {
    private final EventBus eventBus;
    private final Handler handler;

    public HandlerPoster(EventBus eventBus, Looper looper) {
        this.eventBus = eventBus;
        this.handler = new Handler(looper);
    }

    @Override
    public void enqueue(Subscription subscription, Object event) {
        handler.post(() -> eventBus.invokeSubscriber(subscription, event));
    }
}
