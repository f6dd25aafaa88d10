// Stand-in for com.google.firebase:firebase-crashlytics (Google-only AAR): a plain crash-report
// service stand-in that keeps what it is given (the collection switch and recorded exceptions).
package com.google.firebase.crashlytics;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseCrashlytics {
    private static FirebaseCrashlytics instance;
    private static FirebaseApp instanceApp;

    private boolean collectionEnabled;
    private final List<Throwable> recorded = Collections.synchronizedList(new ArrayList<>());

    public static synchronized FirebaseCrashlytics getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instanceApp != app) {
            instance = new FirebaseCrashlytics();
            instanceApp = app;
        }
        return instance;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public boolean isCrashlyticsCollectionEnabled() {
        return collectionEnabled;
    }

    public void recordException(Throwable throwable) {
        recorded.add(throwable);
    }

    /** What was recorded so far, oldest first. */
    public List<Throwable> getRecordedExceptions() {
        return new ArrayList<>(recorded);
    }

    private final java.util.Map<String, String> customKeys = new java.util.concurrent.ConcurrentHashMap<>();

    /** Tags the reports that follow with key = value. */
    public void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }
}
