// Stand-in for com.urbanairship:urbanairship-core (Airship SDK, an AAR): keeps the app's push,
// notification and token listeners, hands each push it is given to them and runs its actions.
package com.urbanairship.push;

import java.util.ArrayList;
import java.util.List;

public class PushManager {
    private final List<PushListener> pushListeners = new ArrayList<>();
    private final List<PushTokenListener> tokenListeners = new ArrayList<>();
    private NotificationListener notificationListener;

    private boolean userNotificationsEnabled;

    /** Whether the user lets the app post notifications (the app switches it on at home). */
    public synchronized void setUserNotificationsEnabled(boolean enabled) {
        userNotificationsEnabled = enabled;
    }

    public synchronized boolean getUserNotificationsEnabled() {
        return userNotificationsEnabled;
    }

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
        runActions(message);
    }

    /** Extra holding a push's actions: a JSON object of action name to its argument value. */
    public static final String EXTRA_ACTIONS = "com.urbanairship.actions";

    /** Runs the push's actions that the app registered, as Airship does when a push arrives. */
    private void runActions(PushMessage message) {
        String actions = message.getExtra(EXTRA_ACTIONS);
        if (actions == null || !com.urbanairship.UAirship.isFlying()) return;
        try {
            org.json.JSONObject json = new org.json.JSONObject(actions);
            java.util.Iterator<String> names = json.keys();
            while (names.hasNext()) {
                String name = names.next();
                com.urbanairship.actions.ActionRegistry.Entry entry =
                        com.urbanairship.UAirship.shared().getActionRegistry().getEntry(name);
                if (entry == null) continue;
                entry.getDefaultAction().run(new actionargs.ActionArgs(
                        actionargs.ActionArgs.SITUATION_PUSH_RECEIVED,
                        new com.urbanairship.actions.ActionValue(json.get(name))));
            }
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException("Malformed push actions: " + actions, e);
        }
    }
}
