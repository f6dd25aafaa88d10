// Stand-in for com.urbanairship:urbanairship-core (Airship SDK, an AAR).
package com.urbanairship.channel;

public interface AirshipChannelListener {
    void onChannelCreated(String channelId);
}
