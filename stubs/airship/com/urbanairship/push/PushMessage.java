// Stand-in for com.urbanairship:urbanairship-core (Airship SDK, an AAR): a received push, as the
// Bundle it came in.
package com.urbanairship.push;

import android.os.Bundle;

public class PushMessage {
    public static final String EXTRA_ALERT = "com.urbanairship.push.ALERT";
    public static final String EXTRA_TITLE = "com.urbanairship.title";
    public static final String EXTRA_RICH_PUSH_ID = "_uamid";

    private final Bundle bundle;

    public PushMessage(Bundle bundle) {
        this.bundle = new Bundle(bundle);
    }

    public String getAlert() {
        return bundle.getString(EXTRA_ALERT);
    }

    public String getTitle() {
        return bundle.getString(EXTRA_TITLE);
    }

    public String getRichPushMessageId() {
        return bundle.getString(EXTRA_RICH_PUSH_ID);
    }

    public String getExtra(String key) {
        return bundle.getString(key);
    }

    public Bundle getPushBundle() {
        return new Bundle(bundle);
    }
}
