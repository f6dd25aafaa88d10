// Stand-in for com.urbanairship:urbanairship-core (Airship SDK, an AAR): keeps the app's push,
// notification and token listeners and hands each push it is given to them.
package com.urbanairship.push;

import java.util.ArrayList;
import java.util.List;

public class PushManager {
    private final List<PushListener> pushListeners = new ArrayList<>();
    private final List<PushTokenListener> tokenListeners = new ArrayList<>();
    private NotificationListener notificationListener;

    public synchronized void addPushListener(PushListener listener) {
        pushListeners.add(listener);
    }

    public synchronized void addPushTokenListener(PushTokenListener listener) {
        tokenListeners.add(listener);
    }

    public synchronized void setNotificationListener(NotificationListener listener) {
        notificationListener = listener;
    }

    public synchronized NotificationListener getNotificationListener() {
        return notificationListener;
    }

    /** A push arriving from the push provider: each push listener hears it. */
    public void onPushReceived(PushMessage message, boolean notificationPosted) {
        List<PushListener> toCall;
        synchronized (this) {
            toCall = new ArrayList<>(pushListeners);
        }
        for (PushListener l : toCall) l.onPushReceived(message, notificationPosted);
    }
}
