// Stand-in for com.google.firebase:firebase-firestore (Google-only AAR): sentinels that a write
// turns into an action on the stored field (remove it, stamp the commit time).
package com.google.firebase.firestore;

public abstract class FieldValue {
    FieldValue() {
    }

    static final class Delete extends FieldValue {
    }

    static final class ServerTimestamp extends FieldValue {
    }

    private static final FieldValue DELETE = new Delete();
    private static final FieldValue SERVER_TIMESTAMP = new ServerTimestamp();

    public static FieldValue delete() {
        return DELETE;
    }

    public static FieldValue serverTimestamp() {
        return SERVER_TIMESTAMP;
    }
}
