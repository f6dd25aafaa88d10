// Stand-in for com.adjust.sdk:adjust-android (attribution SDK, an AAR): a plain stand-in that
// records the tracked events and global callback parameters; with no attribution server, a deep
// link resolves to itself.
package com.adjust.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Adjust {
    private static AdjustConfig config;
    private static final Map<String, String> globalCallbackParameters = new LinkedHashMap<>();
    private static final List<AdjustEvent> trackedEvents = new ArrayList<>();

    private Adjust() {
    }

    public static synchronized void initSdk(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static synchronized void trackEvent(AdjustEvent event) {
        if (config == null) return;
        AdjustEvent copy = new AdjustEvent(event.getEventToken());
        copy.setCallbackId(event.getCallbackId());
        for (Map.Entry<String, String> e : globalCallbackParameters.entrySet()) {
            copy.addCallbackParameter(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, String> e : event.getCallbackParameters().entrySet()) {
            copy.addCallbackParameter(e.getKey(), e.getValue());
        }
        trackedEvents.add(copy);
    }

    public static synchronized void addGlobalCallbackParameter(String key, String value) {
        // This stub keeps a null or empty key or value, which Adjust drops with a logged error.
        globalCallbackParameters.put(key, value);
    }

    public static synchronized void removeGlobalCallbackParameters() {
        globalCallbackParameters.clear();
    }

    public static void processAndResolveDeeplink(AdjustDeeplink deeplink, Context context,
                                                 OnDeeplinkResolvedListener listener) {
        if (listener != null) listener.onDeeplinkResolved(String.valueOf(deeplink.getUrl()));
    }

    public static synchronized List<AdjustEvent> getTrackedEvents() {
        return new ArrayList<>(trackedEvents);
    }
}
