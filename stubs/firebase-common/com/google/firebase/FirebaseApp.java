// Stand-in for com.google.firebase:firebase-common (Google-only AAR): the named app instances
// that the other Firebase services hang off. The default app always exists; a named one is only
// there once initialised, as with the real SDK. The apps belong to the running Application: a new
// Application (a new process, or a new test) starts with fresh apps, and so with fresh services.
package com.google.firebase;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseApp {
    public static final String DEFAULT_APP_NAME = "[DEFAULT]";
    private static final Map<String, FirebaseApp> apps = new HashMap<>();
    private static Object owner;

    private final String name;

    private FirebaseApp(String name) {
        this.name = name;
    }

    /** Drops the apps of an Application that is no longer the running one. */
    private static void checkOwner() {
        Object current;
        try {
            current = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            current = null;
        }
        if (current != owner) {
            apps.clear();
            owner = current;
        }
    }

    public static synchronized FirebaseApp getInstance() {
        checkOwner();
        FirebaseApp app = apps.get(DEFAULT_APP_NAME);
        if (app == null) {
            app = new FirebaseApp(DEFAULT_APP_NAME);
            apps.put(DEFAULT_APP_NAME, app);
        }
        return app;
    }

    public static synchronized FirebaseApp getInstance(String name) {
        if (DEFAULT_APP_NAME.equals(name)) return getInstance();
        checkOwner();
        FirebaseApp app = apps.get(name);
        if (app == null) {
            throw new IllegalStateException("FirebaseApp with name " + name + " doesn't exist.");
        }
        return app;
    }

    public String getName() {
        return name;
    }
}
