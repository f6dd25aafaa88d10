// Stand-in for com.adjust.sdk:adjust-android (attribution SDK, an AAR): one tracked event.
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdjustEvent {
    private final String eventToken;
    private String callbackId;
    private final Map<String, String> callbackParameters = new LinkedHashMap<>();

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    /**
     * This stub stores a null or empty key or value, which Adjust drops.
     */
    public void addCallbackParameter(String key, String value) {
        callbackParameters.put(key, value);
    }

    public String getEventToken() {
        return eventToken;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public Map<String, String> getCallbackParameters() {
        return callbackParameters;
    }
}
