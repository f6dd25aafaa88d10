// Stand-in for com.urbanairship:urbanairship-core (Airship SDK, an AAR): this device's channel,
// its id and tags; listeners hear when it is created.
package com.urbanairship.channel;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class AirshipChannel {
    private final String id = UUID.randomUUID().toString();
    private final Set<String> tags = new LinkedHashSet<>();
    private final List<AirshipChannelListener> listeners = new ArrayList<>();
    private boolean created;

    public synchronized String getId() {
        return id;
    }

    public synchronized void addChannelListener(AirshipChannelListener listener) {
        listeners.add(listener);
    }

    public TagEditor editTags() {
        return new TagEditor(this);
    }

    public synchronized Set<String> getTags() {
        return new LinkedHashSet<>(tags);
    }

    synchronized void applyTags(Set<String> add, Set<String> remove) {
        tags.addAll(add);
        tags.removeAll(remove);
    }

    /** Registers the channel once and tells the listeners its id. */
    public void register() {
        List<AirshipChannelListener> toCall;
        synchronized (this) {
            if (created) return;
            created = true;
            toCall = new ArrayList<>(listeners);
        }
        for (AirshipChannelListener l : toCall) l.onChannelCreated(id);
    }
}
