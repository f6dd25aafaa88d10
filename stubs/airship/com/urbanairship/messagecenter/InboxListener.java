// Stand-in for com.urbanairship:urbanairship-message-center (Airship SDK, an AAR).
package com.urbanairship.messagecenter;

public interface InboxListener {
    void onInboxUpdated();
}
