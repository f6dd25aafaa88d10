// Stand-in for com.urbanairship:urbanairship-core (Airship SDK, an AAR): the actions the app
// registered, each under one or more names.
package com.urbanairship.actions;

import java.util.HashMap;
import java.util.Map;

public class ActionRegistry {
    public static final class Entry {
        private final Action action;
        private final String[] names;

        Entry(Action action, String[] names) {
            this.action = action;
            this.names = names;
        }

        public Action getDefaultAction() {
            return action;
        }

        public String[] getNames() {
            return names.clone();
        }
    }

    private final Map<String, Entry> entries = new HashMap<>();

    public synchronized Entry registerAction(Action action, String... names) {
        if (names == null || names.length == 0) throw new IllegalArgumentException("A name is required");
        Entry entry = new Entry(action, names);
        // Unlike Airship, which takes a re-registered name out of its earlier entry, this stub
        // leaves that name in the old entry's getNames.
        for (String name : names) entries.put(name, entry);
        return entry;
    }

    public synchronized Entry getEntry(String name) {
        return entries.get(name);
    }
}
