// Stand-in for com.urbanairship:urbanairship-core (Airship SDK, an AAR).
package com.urbanairship.push;

public interface PushTokenListener {
    void onPushTokenUpdated(String token);
}
