// Stand-in for com.urbanairship:urbanairship-core (Airship SDK, an AAR), a push and messaging
// service: the taken-off instance holding the push manager, the channel, the action registry and
// the deep link listener. Nothing reaches Airship's servers.
package com.urbanairship;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.urbanairship.actions.ActionRegistry;
import com.urbanairship.actions.DeepLinkListener;
import com.urbanairship.channel.AirshipChannel;
import com.urbanairship.push.PushManager;

public class UAirship {
    public interface OnReadyCallback {
        void onAirshipReady(UAirship airship);
    }

    private static UAirship sharedAirship;
    private static Application application;

    private final AirshipConfigOptions options;
    private final PushManager pushManager = new PushManager();
    private final AirshipChannel channel = new AirshipChannel();
    private final ActionRegistry actionRegistry = new ActionRegistry();
    private DeepLinkListener deepLinkListener;

    private UAirship(AirshipConfigOptions options) {
        this.options = options;
    }

    public static synchronized void takeOff(Application app, AirshipConfigOptions options, OnReadyCallback callback) {
        // Once a process: a new Application (a new process under the test host) takes off anew.
        if (sharedAirship != null && application == app) return;
        application = app;
        sharedAirship = new UAirship(options);
        if (callback != null) callback.onAirshipReady(sharedAirship);
        // The channel is registered once the app's listeners are in place.
        new Handler(Looper.getMainLooper()).post(sharedAirship.channel::register);
    }

    public static synchronized boolean isFlying() {
        return sharedAirship != null;
    }

    public static synchronized UAirship shared() {
        if (sharedAirship == null) throw new IllegalStateException("Take off must be called before shared()");
        return sharedAirship;
    }

    public static synchronized Context getApplicationContext() {
        if (application == null) throw new IllegalStateException("TakeOff must be called first.");
        return application.getApplicationContext();
    }

    public AirshipConfigOptions getAirshipConfigOptions() {
        return options;
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    public AirshipChannel getChannel() {
        return channel;
    }

    public ActionRegistry getActionRegistry() {
        return actionRegistry;
    }

    public synchronized void setDeepLinkListener(DeepLinkListener listener) {
        deepLinkListener = listener;
    }

    public synchronized DeepLinkListener getDeepLinkListener() {
        return deepLinkListener;
    }

    /** Hands a deep link to the app's listener; false when none took it. */
    public boolean deepLink(String deepLink) {
        DeepLinkListener listener = getDeepLinkListener();
        return listener != null && listener.onDeepLink(deepLink);
    }
}
