// Stand-in for the TelnoTec push and engagement SDK (renamed vendor SDK; the tree holds only some
// of its inner parts): a plain stand-in keeping the user id, properties, tags, tracked events and
// the notification subscription it is given.
package com.telnotec.sdk;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class TelnoTec {
    private static String clientId;
    private static String userId;
    private static JSONObject properties = new JSONObject();
    private static final List<String> tags = new ArrayList<>();
    private static final List<JSONObject> trackedEvents = new ArrayList<>();
    private static boolean subscribedToNotifications = true;

    private TelnoTec() {
    }

    public static synchronized void initialize(Context context, String id, String secret) {
        clientId = id;
    }

    public static synchronized void setUserId(String id) {
        userId = id;
    }

    public static synchronized String getUserId() {
        return userId;
    }

    public static synchronized void addProperty(String key, Object value) {
        try {
            properties.accumulate(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static synchronized void unsetProperty(String key) {
        properties.remove(key);
    }

    /** A copy of the stored properties. */
    public static synchronized JSONObject getProperties() {
        try {
            return new JSONObject(properties.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public static synchronized void addTag(String tag) {
        if (!tags.contains(tag)) tags.add(tag);
    }

    public static synchronized void removeAllTags() {
        tags.clear();
    }

    /** The tags in the order they were added. */
    public static synchronized List<String> getTags() {
        return new ArrayList<>(tags);
    }

    public static synchronized void trackEvent(String type, JSONObject data) {
        JSONObject event = new JSONObject();
        try {
            event.put("type", type);
            event.put("data", data);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        trackedEvents.add(event);
    }

    public static synchronized List<JSONObject> getTrackedEvents() {
        return new ArrayList<>(trackedEvents);
    }

    public static synchronized void subscribeToNotifications() {
        subscribedToNotifications = true;
    }

    public static synchronized void unsubscribeFromNotifications() {
        subscribedToNotifications = false;
    }

    public static synchronized boolean isSubscribedToNotifications() {
        return subscribedToNotifications;
    }
}
