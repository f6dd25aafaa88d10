// Stand-in for com.urbanairship:urbanairship-core (Airship SDK, an AAR).
package com.urbanairship.push;

public interface PushListener {
    void onPushReceived(PushMessage message, boolean notificationPosted);
}
