// Stand-in for com.newrelic.agent.android:android-agent (mobile monitoring agent, an AAR): a plain
// stand-in that keeps the token it was started with and reports nothing.
package com.newrelic.agent.android;

import android.content.Context;

public final class NewRelic {
    private static volatile NewRelic started;

    private final String applicationToken;

    private NewRelic(String applicationToken) {
        this.applicationToken = applicationToken;
    }

    public static NewRelic withApplicationToken(String applicationToken) {
        return new NewRelic(applicationToken);
    }

    public void start(Context context) {
        started = this;
    }

    public static boolean isStarted() {
        return started != null;
    }

    public String getApplicationToken() {
        return applicationToken;
    }
}
